package com.kwad.sdk.core.deviceid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.obfuscator.strings.util.StringDecoder;

public interface IOaidService extends IInterface {

    public static final class OaidServiceProxy implements IOaidService {
        public IBinder remote;

        public OaidServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        public final String getOaid() {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(StringDecoder.decode(""));
                this.remote.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                return obtain2.readString();
            } catch (Exception e) {
                return null;
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
        }

        public final boolean isTrackingLimited() {
            boolean z = false;
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(StringDecoder.decode(""));
                this.remote.transact(2, obtain, obtain2, 0);
                obtain2.readException();
                if (obtain2.readInt() != 0) {
                    z = true;
                }
            } catch (Exception e) {
                // a failed call leaves the result false
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
            return z;
        }
    }
}
