/*
 * Holds one shared Bootstrap instance, created by an external subclass when the class loads.
 */
package app.core;

public abstract class Bootstrap {

    public interface FinishCallback {
        void onFinish();
    }

    public static final Bootstrap INSTANCE = new com.huawei.agconnect.core.a.uf00_2();

}
