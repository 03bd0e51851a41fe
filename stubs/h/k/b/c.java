// Stand-in for the Waze SDK settings and their builder (not served; kept under the name the app's code uses).
package h.k.b;

public class c {

    public static class b {
        public b b(String value) {
            return this;
        }

        public b c(boolean value) {
            return this;
        }

        public c a() {
            return new c();
        }
    }
}
