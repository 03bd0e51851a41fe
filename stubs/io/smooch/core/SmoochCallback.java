// Stand-in for the Smooch SDK callback and its response.
package io.smooch.core;

/**
 * Response only keeps the status, error and data given.
 */
public interface SmoochCallback<T> {
    void run(Response<T> response);

    class Response<T> {
        private final int status;
        private final String error;
        private final T data;

        public Response(int status, String error, T data) {
            this.status = status;
            this.error = error;
            this.data = data;
        }

        public int getStatus() {
            return status;
        }

        public String getError() {
            return error;
        }

        public T getData() {
            return data;
        }
    }
}
