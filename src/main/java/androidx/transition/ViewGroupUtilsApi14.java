package androidx.transition;

import com.fas.eeb.mm.StringDecoder;

public class ViewGroupUtilsApi14 {
    public static final String VALUE = StringDecoder.decode("");
}
