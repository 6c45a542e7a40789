package vsum.io.subscriptionv1_2.interfaces;

/**
 * told the stored account state: 1 active, -1 not checked yet, 0 any other state
 */
public interface ICheckSubscribe {
    void onFinishCheckSubscribe(int result);
}
