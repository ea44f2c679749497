/*
 * Hook that AppCompatDelegateHost calls for each registered entry when it is destroyed.
 */
package activity;

public interface Cleanup {
    void onDestroy();
}
