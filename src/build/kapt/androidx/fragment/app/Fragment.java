// Seen by kapt alone: ARouter's compiler 1.5.2 takes a route on a fragment only when the class is a
// subtype of the pre-AndroidX fragment, so kapt sees AndroidX's fragment as one. The real class
// comes from the AndroidX library; this file is compiled into nothing.
package androidx.fragment.app;

public class Fragment extends android.support.v4.app.Fragment {
}
