// Device stand-in (test class path only): Android's EGLContext loads EGL's native code, which the
// Robolectric host lacks. This one's EGL reports one GL ES 2.0 config, so that libGDX's
// AndroidGraphics passes its checkGL20() and onSurfaceCreated runs; every other call answers
// true, 0 or null.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    private static final EGL EGL = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig")) {
                    ((int[]) args[4])[0] = 1;
                }
                Class<?> type = method.getReturnType();
                return type == boolean.class ? Boolean.TRUE : type == int.class ? Integer.valueOf(0) : null;
            });

    public static EGL getEGL() {
        return EGL;
    }

    public abstract GL getGL();
}
