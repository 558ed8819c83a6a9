package com.kwad.sdk.core.deviceid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.obfuscator.strings.util.StringDecoder;

public interface IQueryService extends IInterface {

    public static final class QueryServiceProxy implements IQueryService {
        public IBinder remote;

        public QueryServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        @Override
        public final String queryValue(String str, String str2, String str3) {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(StringDecoder.decode(""));
                obtain.writeString(str);
                obtain.writeString(str2);
                obtain.writeString(str3);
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
    }

    String queryValue(String str, String str2, String str3);
}
