package vsum.io.subscriptionv1_2.interfaces;

/**
 * told by the purchase dialogs whether the user went on with the purchase or left it
 */
public interface IFinishPurchaseActivity {
    void onFinishSuccess();

    void onFinishFailed();
}
