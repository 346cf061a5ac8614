package com.bosch.myspin.serversdk.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.MotionEvent;

/**
 * Binder interface of a mySPIN service client.
 */
public interface IMySpinServiceClient extends IInterface {
    /**
     * This token is written by MySpinServiceClientProxy and looked up in IMySpinService.Stub when
     * a client arrives in appSelected. It must match on the receiving side. In the proxy only
     * onMySpinClientDataChanged waits for a reply. Every other method is sent oneway, so the
     * caller gets no result and does not see failures on the remote side.
     */
    final String DESCRIPTOR = "com.bosch.myspin.serversdk.service.IMySpinServiceClient";

    /**
     * Dispatches touch events to the server application. 
     *  
     * @param event a touch event received by the client
     * @throws RemoteException
     */
    public void dispatchMotionEvent(MotionEvent event) throws RemoteException;

    /**
     * Called when a frame is requested.
     * @throws RemoteException
     */
    public void onFrameRequest(int imageData) throws RemoteException;

    /**
     * Called when the connection status has been changed.
     * @throws RemoteException
     */
    public void onConnectionStateChanged(boolean connectionState) throws RemoteException;

    /**
     * Posts IVI information.
     * @throws RemoteException
     */
    public void postIviInfo(Bundle iviInfo) throws RemoteException;

    /**
     * Dispatches touch events. 
     * 
     * @param touchActionType a touch event received by the client
     * @param idArray an array containing id of touches
     * @param xCoordinatesArray an array containing x coordinates of touches
     * @param yCoordinatesArray an array containing y coordinates of touches
     * @param actionIndex index of touch event
     *  
     * @throws RemoteException
     */
    public void onTouchEvent(int[] touchActionType, int[] idArray, int[] xCoordinatesArray, int[] yCoordinatesArray, int actionIndex) throws RemoteException;

    /**
     * Dispatches the event that the menu button has been pressed.
     * @throws RemoteException
     */
    public void onMenuButtonPressed()  throws RemoteException;

    /**
     * Dispatches the event that the back button has been pressed.
     * @throws RemoteException
     */
    public void onBackButtonPressed()  throws RemoteException;

    /**
     * Called when the phone call state changes.
     * @param activityId the ID of the phone call
     * @throws RemoteException
     */
    public void onPhoneCallStateChanged(int activityId)  throws RemoteException;

    /**
     * Called when the mySPIN client data has changed.
     * 
     * @param carClientData the car client data
     * @param newClientData the new client data
     * @throws RemoteException 
     */
    public void onMySpinClientDataChanged(Bundle carClientData, Bundle newClientData) throws RemoteException;

    /**
     * Notifies the server that a "restriction update" has occurred
     * 
     * @param isRestricted value true or false for "display restrictions"
     * @throws RemoteException
     */
    public void onRestrictionDidUpdate(boolean isRestricted) throws RemoteException;

    /**
     * Used to send data to server
     * 
     * @param channelId id for type of data
     * @param data in byte array
     * @throws RemoteException
     */
    public void onOemDataReceived(int channelId,byte[] data) throws RemoteException;

}
