package backend;

/** Test setup shared by the tests that talk to the backend stand-in. */
public final class MainLooperRetrofit {

    private MainLooperRetrofit() {
    }

    /** Retrofit answers on the main thread where it finds Android (as on a device); OkHttp keeps its JVM platform. */
    public static void install() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        Class.forName("okhttp3.internal.platform.Platform", true, MainLooperRetrofit.class.getClassLoader());
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, MainLooperRetrofit.class.getClassLoader());
        System.setProperty("java.vm.name", vm);
    }
}
