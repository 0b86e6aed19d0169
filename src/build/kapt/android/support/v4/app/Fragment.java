// Seen by kapt alone: ARouter's compiler 1.5.2 looks this pre-AndroidX type up by name and fails
// without it. Nothing in the app uses it and it is compiled into nothing.
package android.support.v4.app;

public class Fragment {
}
