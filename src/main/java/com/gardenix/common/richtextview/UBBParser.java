/*
 * Turns UBB-style markup into a flat list of text runs carrying formatting attributes. parse cuts
 * the input at each accepted tag, stores the text between tags as RichObject runs, and records
 * each opening tag with a half-open range of run indexes, using openTags to pair closing tags.
 * getRichObjects then applies every recorded tag to the runs in its range, so it must follow
 * parse. parse clears all lists first, so one instance holds the result of one input at a time,
 * and getText flattens that same list.
 */
package com.gardenix.common.richtextview;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class UBBParser {
	/**
	 * Both name finders accept a name when indexOf finds it anywhere in this string, e.g. "b" and
	 * "size" both pass.
	 */
	private String allowedTags = "[size|[img|[u|[i|[b|[strike|[url|[align|[color|[backcolor";
	private ArrayList<RichObject> richObjects = new ArrayList<RichObject>();
	/**
	 * Every opening tag in the order it opened. getRichObjects applies them in this order, so for
	 * the same attribute a tag opened later overwrites an earlier one on shared runs.
	 */
	private ArrayList<UBBTag> tags = new ArrayList<UBBTag>();
	/**
	 * Tags still waiting for their closing tag. They are searched from the end, so a closing tag
	 * matches the most recently opened tag of that name.
	 */
	private ArrayList<UBBTag> openTags = new ArrayList<UBBTag>();

	/**
	 * Named colors to ARGB ints, checked before hex parsing. The lookup is case-sensitive.
	 */
	private HashMap<String, Integer> colorMap = new HashMap<String, Integer>();
	
	public UBBParser() {
		initColors();
	}
	
	/**
	 * Returns 0 for null, empty or unparseable input. A name in colorMap wins; otherwise the text,
	 * with an optional leading '#', is read as hex and OR-ed with 0xFF000000 to force full alpha,
	 * e.g. "#ff0000" gives 0xFFFF0000. Hex beyond int range, such as eight digits starting with 8
	 * to f, makes parseInt throw and yields 0.
	 */
	private int parseColor(String color) {
		if (color == null || color.length() == 0) {
			return 0;
		}
		Integer clr = colorMap.get(color);
		if (clr != null) {
			return clr;
		} else {
			try {
				return (int) ((color.startsWith("#") ? Integer.parseInt(
						color.substring(1), 16) : Integer.parseInt(color, 16)) | 0xFF000000);
			} catch (Exception e) {
				return 0;
			}
		}
	}
	
	private void initColors() {
		colorMap.put("darkmagenta", -7667573);
		colorMap.put("darkred", -7667712);
		colorMap.put("rosybrown", -4419697);
		colorMap.put("indianred", -3318692);
		colorMap.put("crimson", -2354116);
		colorMap.put("red", -65536);
		colorMap.put("hotpink", -38476);
		colorMap.put("deeppink", -60269);
		colorMap.put("lilacred", -52276);
		colorMap.put("orangered", -47872);
		colorMap.put("tomato", -40121);
		colorMap.put("salmon", -360334);
		colorMap.put("coral", -32944);
		colorMap.put("lightcoral", -1015680);
		colorMap.put("lightsalmon", -24454);
		colorMap.put("lightpink", -18751);
		colorMap.put("pink", -16181);
		colorMap.put("mistyrose", -6943);
		colorMap.put("saddlebrown", -7650029);
		colorMap.put("maroon", -8388608);
		colorMap.put("sienna", -6270419);
		colorMap.put("sienna", -6270419);
		colorMap.put("firebrick", -5103070);
		colorMap.put("brown", -5952982);
		colorMap.put("chocolate", -2987746);
		colorMap.put("peru", -3308225);
		colorMap.put("darkgoldenrod", -4684277);
		colorMap.put("burlywood", -2180985);
		colorMap.put("palegoldenrod", -1120086);
		colorMap.put("tan", -2968436);
		colorMap.put("goldenrod", -2448096);
		colorMap.put("sandybrown", -744352);
		colorMap.put("darkorange", -29696);
		colorMap.put("orange", -23296);
		colorMap.put("gold", -10496);
		colorMap.put("yellow", -256);
		colorMap.put("darkkhaki", -4343957);
		colorMap.put("khaki", -989556);
		colorMap.put("navajowhite", -8531);
		colorMap.put("bisque", -6972);
		colorMap.put("moccasin", -6987);
		colorMap.put("peachpuff", -9543);
		colorMap.put("darkslategray", -13676721);
		colorMap.put("darkgreen", -16751616);
		colorMap.put("darkolivegreen", -11179217);
		colorMap.put("forestgreen", -14513374);
		colorMap.put("olivedrab", -9728477);
		colorMap.put("green", -16744448);
		colorMap.put("mediumseagreen", -12799119);
		colorMap.put("seagreen", -13726889);
		colorMap.put("lightseagreen", -14634326);
		colorMap.put("teal", -16744320);
		colorMap.put("mediumaquamarine", -10039894);
		colorMap.put("olive", -8355840);
		colorMap.put("darkseagreen", -7357301);
		colorMap.put("yellowgreen", -6632142);
		colorMap.put("limegreen", -13447886);
		colorMap.put("lightgreen", -7278960);
		colorMap.put("lime", -16711936);
		colorMap.put("greenyellow", -5374161);
		colorMap.put("chartreuse", -8388864);
		colorMap.put("lawngreen", -8586240);
		colorMap.put("palegreen", -6751336);
		colorMap.put("springgreen", -16711809);
		colorMap.put("mediumspringgreen", -16713062);
		colorMap.put("aquamarine", -8388652);
		colorMap.put("navyblue", 4934475);
		colorMap.put("navy", -16777088);
		colorMap.put("mediumturquoise", -12004916);
		colorMap.put("darkcyan", -16741493);
		colorMap.put("darkturquoise", -16724271);
		colorMap.put("turquoise", -12525360);
		colorMap.put("paleturquoise", -5247250);
		colorMap.put("cyan", -16711681);
		colorMap.put("darkslateblue", -12042869);
		colorMap.put("darkblue", -16777077);
		colorMap.put("midnightblue", -15132304);
		colorMap.put("indigo", -11861886);
		colorMap.put("lightslategray", -8943463);
		colorMap.put("steelblue", -12156236);
		colorMap.put("slateblue", -9807155);
		colorMap.put("cadetblue", -10510688);
		colorMap.put("mediumblue", -16777011);
		colorMap.put("royalblue", -12490271);
		colorMap.put("mediumslateblue", -8689426);
		colorMap.put("blue", -16776961);
		colorMap.put("cornflowerblue", -10185235);
		colorMap.put("dodgerblue", -14774017);
		colorMap.put("deepskyblue", -16728065);
		colorMap.put("skyblue", -7876885);
		colorMap.put("lightskyblue", -7876870);
		colorMap.put("lightblue", -5383962);
		colorMap.put("lightsteelblue", -5192482);
		colorMap.put("powderblue", -5185306);
		colorMap.put("mediumvioletred", -3730043);
		colorMap.put("purple", -8388480);
		colorMap.put("palevioletred", -2396013);
		colorMap.put("blueviolet", -7722014);
		colorMap.put("violet", -1146130);
		colorMap.put("darkviolet", -7077677);
		colorMap.put("Fuchsia", -65281);
		colorMap.put("darkorchid", -6737204);
		colorMap.put("orchid", -2461482);
		colorMap.put("mediumpurple", -7114533);
		colorMap.put("plum", -2252579);
		colorMap.put("mediumorchid", -4565549);
		colorMap.put("thistle", -2572328);
		colorMap.put("lavender", -1644806);
		colorMap.put("black", -16777216);
		colorMap.put("dimgray", -9868951);
		colorMap.put("gray", -8355712);
		colorMap.put("slategray", -9404272);
		colorMap.put("darkgray", -5658199);
		colorMap.put("silver", -4144960);
		colorMap.put("lightgrey", -2894893);
		colorMap.put("gainsboro", -2302756);
		colorMap.put("blanchedalmond", -5171);
		colorMap.put("antiquewhite", -332841);
		colorMap.put("papayawhip", -4139);
		colorMap.put("linen", -331546);
		colorMap.put("beige", -657956);
		colorMap.put("oldlace", -133658);
		colorMap.put("cornsilk", -1828);
		colorMap.put("lightgoldenrodyellow", -329006);
		colorMap.put("lightyellow", -32);
		colorMap.put("lemonchiffon", -1331);
		colorMap.put("beige", -657956);
		colorMap.put("aliceblue", -984833);
		colorMap.put("lightcyan", -2031617);
		colorMap.put("azure", -983041);
		colorMap.put("lavenderblush", -3851);
	}
	
	private ArrayList<UBBTag> getTags() {
		return tags;
	}
	
	private ArrayList<RichObject> getObjects() {
		return richObjects;
	}
	
	/**
	 * pos is the index of a '['. The name runs from the next character to the first ']' or an
	 * earlier '='. It must start with a character in 'A'..'z', be 1 to 18 characters long and
	 * occur in allowedTags, otherwise null is returned. E.g. for "[color=red]" at 0, ']' is at 10
	 * and '=' at 6, so the name is "color".
	 */
	String findTagName(String token, int pos) {
		int len = 0;
		if (pos != -1) {
			// Guards charAt when the '[' is the last character.
			if (pos + 1 >= token.length()) {
				return null;
			}
			char ch = token.charAt(pos + 1);
			if (ch < 'A' || ch > 'z') {
				return null; 
			}
			// With no ']' after pos there is no tag, and null is returned.
			int end = token.indexOf(']', pos);
			if (end != -1) {
				len = end;
				end = token.indexOf('=', pos);
				if (end != -1 && end < len) {
					len = end;
				}
				if (len - pos <= 1 || len - pos >= 20)
					return null;
				String str = token.substring(pos + 1, len);
				if (allowedTags.indexOf(str) != -1)
					return str;
			}
		}
		return null;
	}
	
	/**
	 * isOpen is a one-element out parameter: true when an opening tag name is found, false
	 * otherwise. The result is null when pos starts neither kind of tag.
	 */
	String findTag(String token, int pos, boolean[] isOpen) {
		String str;
		if (token == null)
			return null;
		isOpen[0] = true;
		if ((str = findTagName(token, pos)) != null)
			return str;
		isOpen[0] = false;
		return (str = findClosingTagName(token, pos)) != null ? str : null;
	}
	
	/**
	 * Accepts "[/name]" where every character of name lies in 'A'..'z' and name occurs in
	 * allowedTags, e.g. "[/b]" at 0 gives "b". The name runs to the first ']' after pos.
	 */
	String findClosingTagName(String token, int pos) {
		int len = 0;
		if (pos != -1) {
			if (pos + 1 >= token.length()) {
				return null;
			}
			char ch = token.charAt(pos + 1);
			if (ch == '/') {
				if ((len = token.indexOf(']', pos)) != -1 && pos != -1) {
					String str = token.substring(pos + 2, len);
					if (str != null) {
						int strLen = str.length();
						int i = 0;
						while (i < strLen) {
							ch = str.charAt(i);
							if ((ch < 'A' || ch > 'z'))
								break;
							i++;
						}
						if (i == strLen && allowedTags.indexOf(str) != -1)
							return str;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * getRichObjects returns this same richObjects list, so a list obtained earlier is emptied
	 * too.
	 */
	public void clear() {
		richObjects.clear();
		tags.clear();
		openTags.clear();
	}
	
	/**
	 * Applies each recorded tag to the runs in [contentStart, contentEnd), skipping indexes
	 * outside the list, and returns the internal list mutated in place. A tag never closed, or one
	 * parsed as self-closed, keeps contentEnd at 0 and so affects no run.
	 */
	public ArrayList<RichObject> getRichObjects() {
		ArrayList<RichObject> objects = getObjects();
		ArrayList<UBBTag> tags = getTags();
		if (tags == null) {
			return objects;
		}
		int len_tag = tags.size();
		for (int i = 0; i < len_tag; i++) {
			UBBTag tag = tags.get(i);
			if (tag.name.equals("align")) {
				if (tag.value != null) {
					// "left" and any unknown value give 1, "center" gives 2 and "right" gives 3. A
					// tag with no value changes nothing.
					int align = 1;
					if (tag.value.equals("left")) {
						align = 1;
					} else if (tag.value.equals("center")) {
						align = 2;
					} else if (tag.value.equals("right")) {
						align = 3;
					} else {
						align = 1;
					}
					for (int j = tag.contentStart; j < tag.contentEnd; j++) {
						if (j >= 0 && j < objects.size()) {
							objects.get(j).align = align;
						}
					}
				}
			} else if (tag.name.equals("img")) {
				// A value "w,h" such as "300,200" sets imgW 300 and imgH 200 on each run in range;
				// both must be positive. A non-numeric pair leaves them unset, and only type 1 is
				// applied, marking the runs between the tags as images.
				int w = 0;
				int h = 0;
				if (tag.value != null && tag.value.length()>0) {
					String []ss = tag.value.split(",");
					if (ss.length > 1) {
						try {
							w = Integer.parseInt(ss[0]);
							h = Integer.parseInt(ss[1]);
						} catch (Exception e) {
							w = 0;
							h = 0;
						}
					}
				}
				for (int j = tag.contentStart; j < tag.contentEnd; j++) {
					if (j >= 0 && j < objects.size()) {
						RichObject obj = objects.get(j);
						obj.type = 1;
						if (w > 0 && h > 0) {
							obj.imgW = w;
							obj.imgH = h;
						}
					}
				}
			} else if (tag.name.equals("size")) {
				// Only digit-only values count. Values 1 to 7 map to 8, 10, 12, 14, 16, 24 and 34;
				// larger values, or digit strings too long for int, are treated as 7, so "9"
				// becomes 34. "0" matches no case and stays 0.
				if (tag.value != null && tag.value.length() > 0) {
					if(TextUtils.isDigitsOnly(tag.value)) {
						int fontSize;
						try {
							fontSize = Integer.parseInt(tag.value);
						} catch (NumberFormatException e) {
							fontSize = 7;
						}
						if (fontSize > 7) 
							fontSize = 7;
						switch (fontSize) {
						case 1:
							fontSize = 8;
							break;
						case 2:
							fontSize = 10;
							break;
						case 3:
							fontSize = 12;
							break;
						case 4:
							fontSize = 14;
							break;
						case 5:
							fontSize = 16;
							break;
						case 6:
							fontSize = 24;
							break;
						case 7:
							fontSize = 34;
							break;
						} 
						for (int j = tag.contentStart; j < tag.contentEnd; j++) {
							if (j >= 0 && j < objects.size()) {
								objects.get(j).size = fontSize;
							}
						}
					}
				}
			} else if (tag.name.equals("u")) {
				for (int j=tag.contentStart; j<tag.contentEnd; j++) {
					if (j >= 0 && j < objects.size()) {
						objects.get(j).underLine = true;
					}
				}
			} else if (tag.name.equals("i")) {
				for (int j=tag.contentStart; j<tag.contentEnd; j++) {
					if (j >= 0 && j < objects.size()) {
						objects.get(j).italic = true;
					}
				}
			} else if (tag.name.equals("strike")) {
				for (int j=tag.contentStart; j<tag.contentEnd; j++) {
					if (j >= 0 && j < objects.size()) {
						objects.get(j).strikeOut = true;
					}
				}
			} else if (tag.name.equals("b")) {
				for (int j=tag.contentStart; j<tag.contentEnd; j++) {
					if (j >= 0 && j < objects.size()) {
						objects.get(j).bold = true;
					}
				}
			} else if (tag.name.equals("url")) {
				// A [url] tag with no '=' leaves value null, so link is set to null.
				for (int j=tag.contentStart; j<tag.contentEnd; j++) {
					if (j >= 0 && j < objects.size()) {
						objects.get(j).link = tag.value;
					}
				}
			} else if (tag.name.equals("color")) {
				// parseColor runs once per run; an unparseable value stores 0.
				for (int j=tag.contentStart; j<tag.contentEnd; j++) {
					if (j >= 0 && j < objects.size()) {
						objects.get(j).color = parseColor(tag.value);
					}
				}
			} else if (tag.name.equals("backcolor")) {
				for (int j=tag.contentStart; j<tag.contentEnd; j++) {
					if (j >= 0 && j < objects.size()) {
						objects.get(j).bgClr = parseColor(tag.value);
					}
				}
			}
		}
		return objects;
	}
	
	/**
	 * parse never sets type; only getRichObjects sets it to 1. So image runs appear as a fixed
	 * placeholder only after that call, and types other than 0 and 1 are skipped.
	 */
	public String getText() {
		int len = richObjects.size();
		String text = "";
		for (int i = 0; i < len; i++) {
			RichObject obj = richObjects.get(i);
			// type 0 is text, type 1 is an image
			if (obj.type == 0) {
				if(obj != null && obj.string != null)
					text += obj.string;
			} else if (obj.type == 1) {
				text += "[图片]";
			}
		}
		return text;
	}
	
	/**
	 * Returns false for null or empty input and true otherwise. For example, "a[b]x[/b]c" gives
	 * runs "a", "x" and "c" and a tag b with range [1,2), so only "x" becomes bold after
	 * getRichObjects.
	 */
	public boolean parse(String token) {
		if (token == null) {
			return false;
		}

		clear();
		int tokenLen = token.length();
		if (tokenLen > 0) {
			int prev = 0;
			int textEnd = 0;
			String temp = new String(token);
			// Every '[' is examined. One that does not start an accepted tag is skipped and stays
			// inside the surrounding text run.
			while ((textEnd = temp.indexOf('[', textEnd)) != -1) {
				boolean []isOpen = new boolean[1];
				String tagName = findTag(temp, textEnd, isOpen);
				if (tagName != null) {
					// Do nothing
				} else {
					textEnd++;
					continue;
				}
				
				boolean opened = isOpen[0];
				// prev is the index just past the previous tag's ']'. Text between it and this '['
				// becomes a run, and adjacent tags add no run.
				String textBefore = textEnd > prev ? temp.substring(prev, textEnd) : null;
				if (textBefore != null) {
					RichObject obj = new RichObject();
					obj.string = textBefore;
					richObjects.add(obj);
				}
				
				// Moves prev past this tag's ']', or sets it to -1 when that ']' ends the input,
				// so no empty trailing run is added after the loop.
				prev = temp.indexOf(']', textEnd);
				if (prev != -1 && ++prev == tokenLen) {
					prev = -1;
				}

				// A closing tag closes the innermost open tag of that name, ending its range at
				// the current run count. With no match, the tag is dropped, but its text is still
				// consumed.
				if (!opened) {
					int len = openTags.size();
					int i = len - 1;
					UBBTag tag = null;
					while (i >= 0) {
						tag = openTags.get(i);
						if (tag.name.equals(tagName))
							break;
						i--;
					}
					if (i >= 0) {
						tag.contentEnd = richObjects.size();
						tag.closed = true;
						openTags.remove(i);
					}
					
				} else {
					// UBBTag.parse gets the input from this '[' onward and reads only up to the
					// first ']'. contentStart is the index the next run will take.
					UBBTag tag = new UBBTag();
					tag.parse(temp.substring(textEnd));
					if (!tag.closed) {
						tag.contentStart = richObjects.size();
						openTags.add(tag);
						tags.add(tag);
					} else {
						tags.add(tag);
					}
				}

				textEnd++;
			}

			// Text after the last tag, or the whole input when no tag was found, becomes the final
			// run.
			if (prev != -1) {
				String finalString = temp.substring(prev);
				if (finalString != null) {
					RichObject obj = new RichObject();
					obj.string = finalString;
					richObjects.add(obj);
				}
			}
			
			return true;
		}

		return false;
	}

	/**
	 * One tag occurrence: its name, the optional value after '=', whether it was written
	 * self-closed, and the half-open range of run indexes it covers.
	 */
	public static class UBBTag {
		public String name;
		public String value;
		public boolean closed;
		public int contentStart;
		public int contentEnd;

		public String getValue() {
			return value;
		}
		
		/**
		 * Expects a string beginning at '['. For "[img=300,200]", ']' is at 12 and '=' at 4,
		 * giving name "img" and value "300,200". With no '=' before ']', the name runs to ']' and
		 * value stays null. The tag counts as self-closed when the character before ']' is '/' and
		 * no '=' comes before ']'.
		 */
		public void parse(String tag) {
			if (tag == null || tag.length() == 0) {
				return;
			}
			int end = tag.indexOf(']');
			if (end != -1) {
				int eq = tag.indexOf('=');
				if (tag.charAt(end - 1) == '/' && (eq == -1 || eq > end)) {
					closed = true;
				}
				int pos = end;
				int valueDivider;
				int start = tag.indexOf('[', 0);
				valueDivider = tag.indexOf('=', 0);
				if (valueDivider != -1 && valueDivider < end) {
					pos = valueDivider;
				}
				if (start != -1 && pos > start) {
					name = tag.substring(start + 1, pos);
					valueDivider = tag.indexOf('=', 0);
					if (valueDivider != -1 && valueDivider < end) {
						value = tag.substring(valueDivider + 1, end);
					}
				}
			}
		}
	}
}
