/*
 * Binder stub base with a static asInterface helper. A null binder gives null, and a same-process
 * object that already implements CertificatesApi is returned as it is. Any other binder is wrapped
 * in CertificatesApiProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class GoogleCertificatesApiStub extends BinderStubBase implements CertificatesApi {
    protected GoogleCertificatesApiStub() {
        super(null);
    }

    public static CertificatesApi asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
        if (iInterface instanceof CertificatesApi) {
            return (CertificatesApi) iInterface;
        }
        return new CertificatesApiProxy(binder);
    }
}
