package my.Exception;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class NetCore {

    //连接超时
    public static int          CONN_TIMEOUT        = 1000 * 5;
    //读取超时
    public static int          SO_TIMEOUT          = 1000 * 5;
    //每个路由的最大连接数
    public static int          MAX_CONN_PER_HOST   = 4;
    //连接池最大连接数
    public static int          MAX_TOTAL_CONN      = 4;

    //http 客户端
    protected HttpClient       httpClient;
    //同步锁
    protected final Object     lock                = new Object();
    //运行环境上下文
    protected Context          context;

    public NetCore(Context context) {
        this.context = context;
    }

    public static String GetFileSuffix(String pathName) {
        // Splits on every dot and keeps the text after the last one, lowercased with the default
        // locale; "a/b.TXT" gives ".txt", and a name with no dot gives "".
        String[] sz = pathName.split("[.]");
        if (sz.length > 1) {
            return "." + sz[sz.length - 1].toLowerCase();
        }
        return "";
    }

    /**
     * Returns the last path segment lowercased with the English locale; "dir/Photo.JPG" gives
     * "photo.jpg". A path ending in "/" yields its previous segment, since split drops trailing
     * empty strings.
     */
    public static String GetSubFileName(String pathName) {
        String[] sz = pathName.split("[/]");

        if (sz.length > 0) {
            String str = sz[sz.length - 1].toLowerCase(Locale.ENGLISH);
            if (str != null)
                return str;
        }

        return "";
    }

    /**
     * Shuts down the pooled connections and drops the client and context; a later GetHttpClient
     * call builds a new client, with a null context if ClearAll already ran.
     */
    public synchronized void ClearAll() {
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
            httpClient = null;
        }
        context = null;
    }

    /**
     * 获取 HttpClient 的单例
     */
    public synchronized HttpClient GetHttpClient() {
        // Created lazily on first use and reused, so every request shares one connection pool
        // until ClearAll.
        if (httpClient == null) {
            httpClient = createHttpClient(context);
        }
        return httpClient;
    }

    public NetMsg HttpGet(String url) {
        return HttpGet(url, null);
    }

    /**
     * Requests run one at a time under the shared lock, so a slow request holds up every other
     * caller on this instance.
     */
    public NetMsg HttpGet(String url, List<NameValuePair> headItems) {
        synchronized (lock) {
            HttpClient httpClient = GetHttpClient();
            HttpGet httpGet = new HttpGet(url);

            HttpParams params = httpGet.getParams();
            // The per-request socket timeout is set from CONN_TIMEOUT, not SO_TIMEOUT, overriding
            // the client's read timeout for this request.
            params.setParameter("http.socket.timeout", CONN_TIMEOUT);

            if (headItems != null) {
                for (NameValuePair item : headItems) {
                    httpGet.setHeader(item.getName(), item.getValue());
                }
            }

            // Starts at status -1 with a null message; these stay unchanged if execute throws,
            // which is how callers see a failed request.
            NetMsg netMsg = new NetMsg();
            try {
                HttpResponse httpResponse = httpClient.execute(httpGet);

                if (httpResponse.getEntity() != null) {
                    netMsg.m_msg = EntityUtils.toString(httpResponse
                            .getEntity());
                }

                if (httpResponse.getStatusLine() != null) {
                    netMsg.m_stateCode = httpResponse.getStatusLine()
                            .getStatusCode();
                }

            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Aborting after the body is read releases the pooled connection even when reading
                // failed, so the four-connection pool is not exhausted.
                httpGet.abort();
            }
            return netMsg;
        }
    }

    public NetMsg HttpPost(String url, List<NameValuePair> postParams,
                           List<FormData> multiparts) {
        return HttpPost(url, null, postParams, multiparts);
    }

    /**
     * Same flow as HttpGet, serialised on the same lock; the whole body is built in memory before
     * sending.
     */
    public NetMsg HttpPost(String url, List<NameValuePair> headItems,
                           List<NameValuePair> postParams, List<FormData> multiparts) {
        synchronized (lock) {
            HttpClient httpClient = GetHttpClient();
            HttpPost httpPost = new HttpPost(url);

            ByteArrayOutputStream baos = buildBody(httpPost, headItems, postParams, multiparts);
            ByteArrayEntity entity = new ByteArrayEntity(baos.toByteArray());

            httpPost.setEntity(entity);

            NetMsg netMsg = new NetMsg();
            try {
                HttpResponse httpResponse = httpClient.execute(httpPost);

                if (httpResponse.getEntity() != null) {
                    netMsg.m_msg = EntityUtils.toString(httpResponse
                            .getEntity());
                }

                if (httpResponse.getStatusLine() != null) {
                    netMsg.m_stateCode = httpResponse.getStatusLine()
                            .getStatusCode();
                }

            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                httpPost.abort();
            }
            return netMsg;
        }
    }

    protected ByteArrayOutputStream buildUrlEncodedBody(HttpPost httpPost,
                                                        List<NameValuePair> headItems, List<NameValuePair> postParams) {
        HttpParams httpParams = httpPost.getParams();
        // Also set here only for the url-encoded path, so multipart posts keep the client's
        // default read timeout.
        httpParams.setParameter("http.socket.timeout", CONN_TIMEOUT);
        httpPost.setHeader("Charset", "UTF-8");
        httpPost.setHeader("Content-Type",
                "application/x-www-form-urlencoded");

        // Caller headers are applied after the defaults, so a caller can replace Content-Type or
        // Charset.
        if (headItems != null) {
            for (NameValuePair item : headItems) {
                httpPost.setHeader(item.getName(), item.getValue());
            }
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(5 * 1024);
        if (postParams != null) {
            int index = 0;
            StringBuilder data = new StringBuilder();

            // Names and values are URL encoded as UTF-8 before being joined.
            for (NameValuePair param : postParams) {
                if (0 != index++) {
                    data.append("&");
                }
                data.append(urlEncode(param.getName()) + "=" + urlEncode(param.getValue()));
            }

            try {
                // getBytes with no charset uses the platform default even though the header
                // advertises UTF-8.
                baos.write(data.toString().getBytes());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return baos;
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    protected ByteArrayOutputStream buildBody(HttpPost httpPost,
                                              List<NameValuePair> headItems, List<NameValuePair> postParams,
                                              List<FormData> multiparts) {
        // Multipart is chosen only when at least one part is given; an empty list falls back to
        // url-encoded.
        if (multiparts != null && multiparts.size() > 0) {
            return buildMultipartBody(httpPost, headItems, postParams,
                    multiparts);
        }
        return buildUrlEncodedBody(httpPost, headItems, postParams);
    }

    /**
     * 创建 HttpClient
     */
    protected HttpClient createHttpClient(Context context) {
        SchemeRegistry schemeRegistry = null;

        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading with null creates an empty store; the base class needs a store but the
            // sockets come from sslContext below.
            trustStore.load(null, null);

            MySSLSocketFactory sslSocketFactory = new MySSLSocketFactory(trustStore);
            sslSocketFactory
                    .setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

        } catch (Exception e) {
            e.printStackTrace();
            schemeRegistry = null;
        }

        HttpParams params = new BasicHttpParams();
        ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONN);
        ConnManagerParams.setMaxConnectionsPerRoute(params,
                new ConnPerRouteBean(MAX_CONN_PER_HOST));

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpProtocolParams.setUseExpectContinue(params, false);

        ClientConnectionManager manager = null;
        if (schemeRegistry != null) {
            manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        }

        // These are set after the manager was created but on the same params object, which the
        // client also receives, so they still apply.
        HttpConnectionParams.setConnectionTimeout(params, CONN_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
        HttpClientParams.setCookiePolicy(params,
                CookiePolicy.BROWSER_COMPATIBILITY);

        DefaultHttpClient client = (manager == null ? new DefaultHttpClient(params)
                : new DefaultHttpClient(manager, params));
        // The JVM's proxy settings (Main.proxySetting) apply here as they do to HttpURLConnection.
        client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        return client;
    }

    protected ByteArrayOutputStream buildMultipartBody(HttpPost httpPost,
                                                       List<NameValuePair> headItems, List<NameValuePair> postParams,
                                                       List<FormData> multiparts) {
        // A random UUID makes a collision with part content very unlikely; the same value must
        // appear in the header and every delimiter.
        String boundary = UUID.randomUUID().toString();

        httpPost.setHeader("Charset", "UTF-8");
        httpPost.setHeader("Content-Type", "multipart/form-data; boundary="
                + boundary);

        if (headItems != null) {
            for (NameValuePair item : headItems) {
                httpPost.setHeader(item.getName(), item.getValue());
            }
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(10 * 8 * 1024);
        // Each text field becomes "--boundary", a Content-Disposition line, a blank line, then the
        // value and CRLF.
        if (postParams != null) {
            StringBuilder sbFormData = new StringBuilder();
            for (NameValuePair param : postParams) {
                sbFormData.append("--");
                sbFormData.append(boundary);
                sbFormData.append("\r\n");
                sbFormData
                        .append("Content-Disposition: form-data; name=\""
                                + param.getName() + "\"\r\n");
                sbFormData.append("\r\n");
                sbFormData.append(param.getValue() + "\r\n");
            }
            try {
                baos.write(sbFormData.toString().getBytes());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (multiparts != null) {
            for (FormData formData : multiparts) {
                // Parts with null data are skipped entirely, header included.
                if (formData.m_data != null) { // can't be empty
                    StringBuilder sbFormData = new StringBuilder();
                    sbFormData.append("--").append(boundary).append("\r\n");
                    sbFormData
                            .append("Content-Disposition: form-data; name=\""
                                    + formData.m_name + "\"; filename=\""
                                    + formData.m_filename + "\"\r\n");
                    sbFormData.append("Content-Type: " + formData.m_mimeType
                            + "\r\n\r\n");

                    try {
                        baos.write(sbFormData.toString().getBytes());

                        // byte[] data is written directly; a String is taken as a file path, and
                        // any other type writes an empty part.
                        if (formData.m_data instanceof byte[]) {
                            baos.write((byte[]) formData.m_data);
                        } else if (formData.m_data instanceof String) {
                            java.io.File anFile = new java.io.File(
                                    (String) formData.m_data);
                            // A missing file still yields a part with headers and an empty body
                            // rather than being dropped.
                            if (anFile != null && anFile.exists()) {
                                java.io.FileInputStream fis = null;
                                try {
                                    fis = new java.io.FileInputStream(anFile);
                                    byte[] buffer = new byte[1024];
                                    int len = 0;
                                    while ((len = fis.read(buffer)) != -1) {
                                        baos.write(buffer, 0, len);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fis != null)
                                        fis.close();
                                    fis = null;
                                }
                            }
                        }

                        // This CRLF closes the part, before the next delimiter or the final one.
                        baos.write("\r\n".getBytes());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        try {
            // The closing delimiter "--boundary--" is always written, so even a body with no valid
            // parts is well formed.
            baos.write((new StringBuilder("--").append(boundary)
                    .append("--").append("\r\n").toString().getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return baos;
    }

    protected class MySSLSocketFactory extends SSLSocketFactory {
        protected SSLContext sslContext = SSLContext.getInstance("TLS");

        public MySSLSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // null trust managers: the platform's default certificate checks apply
            sslContext.init(null, null, null);
        }

        /**
         * Connects first with the connect timeout, then applies the read timeout, then checks the
         * host name, closing the socket if that check fails.
         */
        public Socket connectSocket(Socket sock, String host, int port,
                                    InetAddress localAddress, int localPort,
                                    HttpParams params) throws IOException {
            int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
            int soTimeout = HttpConnectionParams.getSoTimeout(params);

            InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
            SSLSocket sslSocket = (SSLSocket) ((sock != null) ? sock
                    : createSocket());

            // Binds locally only when an address or a positive port is given; a negative port
            // becomes 0, letting the system pick.
            if ((localAddress != null) || (localPort > 0)) {
                if (localPort < 0) {
                    localPort = 0;
                }

                InetSocketAddress isa = new InetSocketAddress(localAddress,
                        localPort);

                sslSocket.bind(isa);
            }

            sslSocket.connect(remoteAddress, connTimeout);
            sslSocket.setSoTimeout(soTimeout);
            // the overridden socket methods bypass the base class host name check
            try {
                getHostnameVerifier().verify(host, sslSocket);
            } catch (IOException e) {
                sslSocket.close();
                throw e;
            }
            return sslSocket;
        }

        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }

        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException {
            // Used when layering TLS over an existing socket; it gets the same host name check.
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
            try {
                getHostnameVerifier().verify(host, sslSocket);
            } catch (IOException e) {
                sslSocket.close();
                throw e;
            }
            return sslSocket;
        }
    }

    /**
     * Simple POJO to hold data for multipart forms
     * 	表单上传，用于设置post的各个参数（有文本、图片等）
     */
    public static class FormData {
        public String m_name;
        public String m_filename;
        public Object m_data;
        public String m_mimeType;

        /**
         * Defaults to an empty name and filename and a generic binary type; m_data must be set or
         * the part is skipped.
         */
        public FormData() {
            m_name = "";
            m_filename = "";
            m_data = null;
            m_mimeType = "application/octet-stream";
        }
    }

    /**
     * Simple POJO to hold return data from http request
     * 	http请求结果
     */
    public static class NetMsg {
        public int m_stateCode; //状态码
        public String m_msg; // 详细信息

        public NetMsg() {
            m_stateCode = -1;
            m_msg = null;
        }
    }

}
