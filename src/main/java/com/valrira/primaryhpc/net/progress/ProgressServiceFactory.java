/*
 * Creates Retrofit services whose request bodies report upload progress to a
 * ProgressRequestListener. The factory method adds the token and log interceptors, then an
 * interceptor that swaps each request body for a ProgressRequestBody. That body counts bytes while
 * OkHttp writes it, calling the listener from writeTo on the thread doing the write. Each write of
 * the body starts counting again from zero.
 */
package com.valrira.primaryhpc.net.progress;

import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.net.InterceptorHelper;
import com.valrira.primaryhpc.net.RetrofitBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds API services whose request bodies report their upload progress to a listener. The
 * services talk to the same server, with the same token headers, as RetrofitClient's.
 */
public class ProgressServiceFactory {

    public static <T> T createReqeustService(Class<T> service, final ProgressRequestListener listener) {
        return new RetrofitBuilder()
                .baseUrl(ConstantData.MAIN_ADDRESS)
                .addInterceptor(InterceptorHelper.getTokenInterceptor())
                .addLogInterceptor()
                // Added last, so only the body actually sent to the server is counted.
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Requests without a body, such as GET, and calls with a null listener go
                        // on unchanged.
                        if (request.body() == null || listener == null) {
                            return chain.proceed(request);
                        }
                        // newBuilder keeps the URL and the headers set by earlier interceptors;
                        // only the body is swapped, under the same method.
                        return chain.proceed(request.newBuilder()
                                .method(request.method(), new ProgressRequestBody(request.body(), listener))
                                .build());
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Writes the wrapped body unchanged, counting the bytes as they go out.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final ProgressRequestListener listener;

        ProgressRequestBody(RequestBody body, ProgressRequestListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // Passing the wrapped length through keeps Content-Length unchanged and gives writeTo
            // the total to compare against.
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long contentLength = contentLength();
            BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
                private long bytesWritten = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    bytesWritten += byteCount;
                    // done becomes true when the running count reaches the length. For example, a
                    // 10-byte body written in one chunk reports (10, 10, true). With a length of
                    // -1, done stays false on every call.
                    listener.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }
            });
            body.writeTo(countingSink);
            // The buffered sink holds bytes back until it is flushed; without this, the last chunk
            // would not reach the connection or the listener.
            countingSink.flush();
        }
    }
}
