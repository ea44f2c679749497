package activity;

/** Work that an activity runs when it is destroyed. */
public interface Cleanup {
    void onDestroy();
}
