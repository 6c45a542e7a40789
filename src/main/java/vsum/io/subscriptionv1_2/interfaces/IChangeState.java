package vsum.io.subscriptionv1_2.interfaces;

/**
 * told when sending the mobile number to dorsa is finished, successful or not
 */
public interface IChangeState {
    void onFinishSendNumberToDorsa();
}
