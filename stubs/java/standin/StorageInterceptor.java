// Stand-in for the vendor's cloud file storage over HTTP: answers OkHttp calls to Storage.HOST in memory.
package standin;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** Any other host goes on to the network unchanged. */
public final class StorageInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!Storage.HOST.equals(request.url().host())) {
            return chain.proceed(request);
        }
        // From here the reply is built in memory and chain.proceed is never called, so calls to
        // this host never reach a network or a real server.
        Storage storage = Cloud.get().state(Storage.class);
        String path = request.url().encodedPath();
        int code;
        byte[] body = new byte[0];
        String type = "text/plain";
        if ("PUT".equals(request.method())) {
            Buffer buffer = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(buffer);
            }
            String contentType = request.header("Content-Type");
            if (contentType == null && request.body() != null && request.body().contentType() != null) {
                contentType = request.body().contentType().toString();
            }
            code = storage.put(path, request.header("Authorization"),
                    contentType == null ? "application/octet-stream" : contentType, buffer.readByteArray());
        } else if ("GET".equals(request.method())) {
            Storage.StoredObject object = storage.get(path);
            code = object == null ? 404 : 200;
            if (object != null) {
                body = object.data;
                type = object.contentType;
            }
        } else {
            code = 405;
        }
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(code == 200 ? "OK" : "Error")
                .body(ResponseBody.create(MediaType.parse(type), body))
                .build();
    }
}
