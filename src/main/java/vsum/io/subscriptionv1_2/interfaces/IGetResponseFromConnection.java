package vsum.io.subscriptionv1_2.interfaces;

/**
 * gets the body of a request on the main thread, null when the request failed
 */
public interface IGetResponseFromConnection {
    void getResponsePost(String response);

    void getResponseGet(String response);
}
