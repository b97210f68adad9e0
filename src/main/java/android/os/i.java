package android.os;

final class i implements android.os.Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        RemoteControl$DeviceInfo info = new RemoteControl$DeviceInfo();
        int version = parcel.readInt();
        info.a = parcel.readInt();
        info.b = parcel.readInt();
        info.c = parcel.readInt();
        info.d = parcel.readInt();
        // Fields e..i are only written by version 2 and later
        if(version >= 2)
        {
            info.e = parcel.readInt();
            info.f = parcel.readInt();
            info.g = parcel.readInt();
            info.h = parcel.readInt();
            info.i = parcel.readInt();
        } else
        {
            info.e = -1;
            info.f = -1;
            info.g = 0;
            info.h = -1;
            info.i = -1;
        }
        return info;
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new RemoteControl$DeviceInfo[size];
    }

    private static RemoteControl$DeviceInfo a(Parcel parcel)
    {
        RemoteControl$DeviceInfo info = new RemoteControl$DeviceInfo();
        int version = parcel.readInt();
        info.a = parcel.readInt();
        info.b = parcel.readInt();
        info.c = parcel.readInt();
        info.d = parcel.readInt();
        if(version >= 2)
        {
            info.e = parcel.readInt();
            info.f = parcel.readInt();
            info.g = parcel.readInt();
            info.h = parcel.readInt();
            info.i = parcel.readInt();
        } else
        {
            info.e = -1;
            info.f = -1;
            info.g = 0;
            info.h = -1;
            info.i = -1;
        }
        return info;
    }

    private static RemoteControl$DeviceInfo[] a(int size)
    {
        return new RemoteControl$DeviceInfo[size];
    }
}
