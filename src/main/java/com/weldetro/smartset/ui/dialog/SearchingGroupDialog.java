/*
 * Shows a non-cancelable dialog during group pairing. The master side shows a paired-riders
 * counter and the member side hides it. The caller must set the pairing type before the view is
 * created, because onCreateView reads it only once to choose the text and whether the counter is
 * visible. Counts are then pushed through setPairedRidersQuantity once the views are bound. Finish
 * sends an end-group packet to the headset and closes the dialog.
 */
package com.weldetro.smartset.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCEndGroup;
import com.weldetro.smartset.R;

import java.util.Locale;

public class SearchingGroupDialog extends DialogFragment {

    /**
     * Taken from the BluetoothHelper singleton in onCreate; the Finish button sends its packet to
     * this headset.
     */
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * Read only by updateMasterMemberPairingView during onCreateView; unlike the rider count, it
     * survives recreation through the saved instance state.
     */
    private boolean isMasterPairing;
    /**
     * Last count passed to setPairedRidersQuantity; it is reset to 0 on dismiss and is not saved
     * across recreation.
     */
    private int pairedRidersQuantityNumber;

    @BindView(R.id.finishBtn) TextView mFinishBtn;
    @BindView(R.id.dialog_content) TextView mDialogContent;
    @BindView(R.id.paired_riders_quantity) TextView mPairedRidersQuantity;

    public SearchingGroupDialog() {

    }

    public static SearchingGroupDialog newInstance(int dialogContent) {

        SearchingGroupDialog searchingGroupDialog = new SearchingGroupDialog();

        Bundle args = new Bundle();
        args.putInt("searching_groups_dialog_content", dialogContent);

        searchingGroupDialog.setArguments(args);

        return searchingGroupDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (savedInstanceState != null) {
            // The current field value is the fallback when the key is absent from the restored
            // bundle.
            isMasterPairing = savedInstanceState.getBoolean("searching_groups_is_master_pairing", isMasterPairing);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("searching_groups_is_master_pairing", isMasterPairing);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_searching_for_group, container, false);

        ButterKnife.bind(this, view);

        // Back presses and outside touches cannot close the dialog, so the Finish button is the
        // way to close it here.
        setCancelable(false);

        updateMasterMemberPairingView();

        return view;
    }

    /**
     * Update view base on parsed boolean: isMasterPairing.
     * MasterPairing is true - we are on the master pairing screen, show the paired riders count.
     * MasterPairing is false - we are on the member pairing screen, hide the paired riders count.
     */
    private void updateMasterMemberPairingView() {
        if (isMasterPairing) {
            mDialogContent.setText(R.string.dmcPairingPairingRiders);
            mPairedRidersQuantity.setVisibility(View.VISIBLE);
            // Master mode starts the counter at 0, using the plural string, until
            // setPairedRidersQuantity replaces it.
            mPairedRidersQuantity.setText(String.format(Locale.getDefault(), getString(R.string.dmcPairingRidersConnected), 0));
        } else {
            mDialogContent.setText(R.string.dmcPairingSearchingForGroups);
            mPairedRidersQuantity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        pairedRidersQuantityNumber = 0;
    }

    @OnClick(R.id.finishBtn)
    protected void onFinishButtonClicked() {
        // The packet goes out before dismiss, and dismiss leads to onDismiss, which zeroes the
        // stored count.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCEndGroup());
        dismiss();
    }

    /**
     *This method receive boolean to update dialog view in order to set @param isMasterPairing necessary values.
     *MasterPairing is true - we are on the master pairing screen, show the paired riders count.
     *MasterPairing is false - we are on the member pairing screen, hide the paired riders count.
     */
    public void setDialogMasterPairingType(boolean isMasterPairing) {
        // Only stores the flag; if called after onCreateView, the visible text and counter stay
        // unchanged until the view is rebuilt.
        this.isMasterPairing = isMasterPairing;
    }

    /**
     * Needs the bound views, so call it only after onCreateView; it also reveals the counter even
     * in member mode. A count of 1 uses the singular string, and any other value, such as 0 or 3,
     * uses the plural one, each formatted with the default locale.
     */
    public void setPairedRidersQuantity(int pairedRidersQuantity) {
        this.pairedRidersQuantityNumber = pairedRidersQuantity;

        if (mPairedRidersQuantity.getVisibility() == View.GONE) {
            mPairedRidersQuantity.setVisibility(View.VISIBLE);
        }
        if (this.pairedRidersQuantityNumber == 1) {
            mPairedRidersQuantity.setText(String.format(Locale.getDefault(), getString(R.string.dmcPairingRiderConnected), this.pairedRidersQuantityNumber));
        } else {
            mPairedRidersQuantity.setText(String.format(Locale.getDefault(), getString(R.string.dmcPairingRidersConnected), this.pairedRidersQuantityNumber));
        }
    }

    public int getPairedRidersQuantity() {
        return pairedRidersQuantityNumber;
    }
}
