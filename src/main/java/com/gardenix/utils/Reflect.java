package com.gardenix.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class Reflect {

	/**
	 * True when obj is an instance of cls or is the boxed form of a primitive cls; obj must not be
	 * null.
	 */
	private static boolean isAssignable(Class cls, Object obj) {
		boolean result = false;
		if (!cls.isInstance(obj)) {
			Class o_cls = obj.getClass();
			if (cls == byte.class && o_cls == Byte.class) {
				result = true;
			} else if (cls == short.class && o_cls == Short.class) {
				result = true;
			} else if (cls == int.class && o_cls == Integer.class) {
				result = true;
			} else if (cls == long.class && o_cls == Long.class) {
				result = true;
			} else if (cls == boolean.class && o_cls == Boolean.class) {
				result = true;
			} else if (cls == float.class && o_cls == Float.class) {
				result = true;
			} else if (cls == double.class && o_cls == Double.class) {
				result = true;
			} else if (cls == Byte.class && o_cls == byte.class) {
				result = true;
			} else if (cls == Short.class && o_cls == short.class) {
				result = true;
			} else if (cls == Integer.class && o_cls == int.class) {
				result = true;
			} else if (cls == Long.class && o_cls == long.class) {
				result = true;
			} else if (cls == Boolean.class && o_cls == boolean.class) {
				result = true;
			} else if (cls == Float.class && o_cls == float.class) {
				result = true;
			} else if (cls == Double.class && o_cls == double.class) {
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}

	public static Object callMethod(Object obj,String methodName, Object... params) {
		return callMethod(null, obj, methodName, params);
	}
	
	public static Object callMethod(ClassLoader loader,String className, String methodName, Object... params) {
		try {
			return callMethod(loader.loadClass(className), null, methodName, params);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Calls the first public method, inherited ones included, whose name and argument count match
	 * and whose non-null arguments fit the types. A null argument matches any type, so overloads
	 * may be chosen by their order. If no method matches, it throws a plain failure; if a matching
	 * call itself throws, the last such error is rethrown wrapped.
	 */
	public static Object callMethod(Class cls, Object obj,String methodName, Object... params) {
		Exception e = null;
		// With no class given, it is taken from obj, so static methods need an explicit class.
		if (cls==null && obj != null) {
			cls = obj.getClass();
		}
		if (cls == null)
			throw new RuntimeException("call method " + methodName + " fail!");
		Method[] methods = cls.getMethods();
		if (methods != null) {
			for (int i=0; i <methods.length; i++) {
				Method method = methods[i];
				if (method.getName().equals(methodName)) {
					Class[] pcs = method.getParameterTypes();
					int pcs_len = pcs != null ? pcs.length : 0;
					int pos_len = params != null ? params.length : 0;
					if (pos_len == pcs_len) {
						boolean assignable = true;
						for (int j = 0; j < pos_len; j++) {
							if(params[j] != null && !isAssignable(pcs[j], params[j])) {
								assignable = false;
								break;
							}
						}
						if (assignable) {
							try {
								return method.invoke(obj, params);
							} catch (Exception e1) {
								e = e1;
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		if (e == null) {
			throw new RuntimeException("call method " + methodName + " fail!");
		} else {
			throw new RuntimeException(e);
		}
	}
	
	public static Object createProxy(ClassLoader loader,String className,InvocationHandler h) {
		try {
			return Proxy.newProxyInstance(loader ,new Class[]{loader.loadClass(className)}, h);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static Object getEnum(Class cls, String name) {
		Object[] objs = cls.getEnumConstants();
		if (objs != null) {
			for (Object e : objs) {
				// Compares by the constant's name() rather than toString(), which enums may
				// override.
				if (((String)callMethod(e, "name")).equals(name)) {
					return e;
				}
			}
		}
		throw new RuntimeException("no this enum constant:"+name);
	}
	
	public static Object getEnum(ClassLoader loader,String className, String name) {
		try {
			Object[] objs = loader.loadClass(className).getEnumConstants();
			if (objs != null) {
				for (Object e : objs) {
					if (((String)callMethod(e, "name")).equals(name)) {
						return e;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		throw new RuntimeException("no this enum constant:"+name);
	}
	
	public static Object getValue(Object obj,String fieldName) {
		try {
			return obj.getClass().getField(fieldName).get(obj);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public static Object getValue(Class cls,String fieldName) {
		try {
			return cls.getField(fieldName).get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public static Object newInstance(ClassLoader loader,String className) {
		try {
			return loader.loadClass(className).newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}
	
	public static Object newInstance(ClassLoader loader,String className,Object[] params, Class... pcs) {
		try {
			return loader.loadClass(className).getConstructor(pcs).newInstance(params);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} 
	}
	
	public static void setValue(Object obj, String fieldName, Object value) {
		try {
			// getField finds public fields only, so setAccessible does not widen what can be
			// reached here.
			Field f = obj.getClass().getField(fieldName);
			f.setAccessible(true);
			f.set(obj, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public static void setValue(Class cls, String fieldName, Object value) {
		try {
			Field f = cls.getField(fieldName);
			f.setAccessible(true);
			f.set(null, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
