/*
 * Shows a fixed number of Bluetooth intercom channel rows in a RecyclerView, one per channel
 * index, drawing a paired row when a non-empty rider sits on that index and a free row otherwise.
 * The owning screen pushes state in through the public setters (paired riders, active calls,
 * supported count, rename and disable modes). Each setter stores a field and usually calls
 * notifyDataSetChanged, so every row rebinds from these shared fields. Paired rows forward taps to
 * the call listener and long presses to conference logic kept in three per-channel flags. Their
 * menu choices go to the pairing bottom sheet or to inline renaming, and saved names go to the
 * name listener; free rows open the pairing bottom sheet for their channel.
 */
package com.weldetro.smartset.mvp.intercom.bluetooth;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetro.smartset.R;
import com.weldetro.smartset.databinding.ItemPairedBluetoothChannelBinding;
import com.weldetro.smartset.databinding.ItemUnpairedBluetoothChannelBinding;
import com.weldetro.smartset.device.services.BluetoothChannel;
import com.weldetro.smartset.device.services.BluetoothRider;
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.listener.OnPairBluetoothRiderBottomSheetListener;
import com.weldetro.smartset.utils.CustomTypeFaceSpan;
import com.weldetro.smartset.utils.SoftKeyboardUtils;
import com.weldetro.smartset.utils.system.ContextKt;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Row position equals channel index: position 0 is channel A, 1 is B and any higher position is C,
 * both for the icons and for the free-row pair button.
 */
public class BluetoothChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int PAIRED_CHANNEL = 0;
    private static final int UNPAIRED_CHANNEL = 1;

    /**
     * Riders known to the adapter. Each row finds its rider by matching channel index to position,
     * so order in the set does not matter. setPairedChannels stores the caller's set itself rather
     * than a new one.
     */
    private Set<BluetoothRider> mChannelsList;
    private final OnCallOrConferenceStartClickListener mOnCallOrConferenceClickListener;
    private final OnPairBluetoothRiderBottomSheetListener mOnPairBluetoothRiderBottomSheetListener;
    private final OnActivityLayoutGrayOut mOnIntercomActivityGrayOutListener;
    private final OnBluetoothChannelNameChangeListener onBluetoothChannelNameChangeListener;

    /**
     * Row count. getItemCount returns it directly, so positions run from 0 to this value minus
     * one.
     */
    private int supportedChannelsSize = 0;
    /**
     * Channels with a call in progress. Their rows get the active-call colors, and the long-press
     * handlers check this set to choose between a two-rider conference and joining an active call.
     * It is cleared whenever a new paired set arrives.
     */
    private Set<BluetoothChannel> activeChannels = new HashSet<>();
    /**
     * Pending long-press flags, one per channel. A flag set by one long press waits until a long
     * press on another channel pairs with it, and then both flags are cleared.
     */
    private boolean isChannelAButtonClickedLong;
    private boolean isChannelBButtonClickedLong;
    private boolean isChannelCButtonClickedLong;
    /**
     * While true, every paired row is greyed out and unclickable except the one whose index equals
     * viewPositionToRename, and every free row is disabled.
     */
    private boolean isDisableModeActive = false;

    /**
     * Index of the paired row shown in rename mode while disable mode is on; -1 matches no row, so
     * all rows grey out.
     */
    private int viewPositionToRename = 0;
    /**
     * only one channel can be disabled at a time.
     */
    private int disableClickChannelIndex = -1;

    /**
     * The listeners are kept for the adapter's whole life. The name listener may be null, in which
     * case rows show the default name and the Save button only leaves rename mode. The initial set
     * capacity follows the supported channel count.
     */
    public BluetoothChannelsAdapter(int supportedChannelsSize,
                                    final OnCallOrConferenceStartClickListener mOnCallOrConferenceStartClickListener,
                                    final OnPairBluetoothRiderBottomSheetListener mOnPairBluetoothRiderBottomSheetListener,
                                    final OnActivityLayoutGrayOut mOnIntercomActivityGrayOutListener,
                                    final OnBluetoothChannelNameChangeListener onBluetoothChannelNameChangeListener) {
        this.mOnCallOrConferenceClickListener = mOnCallOrConferenceStartClickListener;
        this.mOnPairBluetoothRiderBottomSheetListener = mOnPairBluetoothRiderBottomSheetListener;
        this.mOnIntercomActivityGrayOutListener = mOnIntercomActivityGrayOutListener;
        this.supportedChannelsSize = supportedChannelsSize;
        this.onBluetoothChannelNameChangeListener = onBluetoothChannelNameChangeListener;
        this.mChannelsList = new HashSet<>(supportedChannelsSize);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PAIRED_CHANNEL) {
            final ItemPairedBluetoothChannelBinding binding = ItemPairedBluetoothChannelBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new PairedChannelViewHolder(binding);
        } else {
            final ItemUnpairedBluetoothChannelBinding binding = ItemUnpairedBluetoothChannelBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new UnpairedChannelViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == PAIRED_CHANNEL) {
            ((PairedChannelViewHolder) holder).bindChannelItem(getRiderByIndex(position));
        } else {
            ((UnpairedChannelViewHolder) holder).bindUnpairedChannel(position);
        }
    }

    /**
     * Linear scan over the rider set for the rider on the given channel index; it returns null
     * when no rider matches.
     */
    private BluetoothRider getRiderByIndex(int index) {
        for (final BluetoothRider bluetoothRider : mChannelsList) {
            if (bluetoothRider.getChannel().getIndex() == index) {
                return bluetoothRider;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return supportedChannelsSize;
    }

    @Override
    public int getItemViewType(final int position) {
        for (final BluetoothRider bluetoothRider : mChannelsList) {
            if (!bluetoothRider.isRiderEmpty() && bluetoothRider.getChannel().getIndex() == position) {
                return PAIRED_CHANNEL;
            }
        }
        return UNPAIRED_CHANNEL;
    }

    /**
     * Replaces the set with an empty one, so every row becomes a free row on the next bind;
     * activeChannels is left unchanged.
     */
    public void updateChannelsStateAsFree() {
        mChannelsList = new HashSet<>();
        notifyDataSetChanged();
    }

    /**
     * Also leaves disable mode, so a count change redraws every row in its normal state.
     */
    public void setSupportedChannelsSize(final int supportedChannelsSize) {
        this.supportedChannelsSize = supportedChannelsSize;
        this.isDisableModeActive = false;
        notifyDataSetChanged();
    }

    /**
     * In disable mode the redraw is skipped; the channel still shows as active once a later call
     * redraws the rows.
     */
    public void setActiveChannel(final BluetoothChannel channel) {
        this.activeChannels.add(channel);
        if (!isDisableModeActive) {
            notifyDataSetChanged();
        }
    }

    /**
     * A new set of riders drops every active-call mark. As in setActiveChannel, rows are not
     * redrawn while disable mode is on.
     */
    public void setPairedChannels(final HashSet<BluetoothRider> channelsList) {
        this.mChannelsList = channelsList;
        this.activeChannels.clear();
        if (!isDisableModeActive) {
            notifyDataSetChanged();
        }
    }

    /**
     * Greys out every row: -1 never equals a channel index, so no row enters rename mode.
     */
    public void setAllChannelsDisableState() {
        this.isDisableModeActive = true;
        this.viewPositionToRename = -1;
        notifyDataSetChanged();
    }

    /**
     * The channel's index is stored first and reset to -1 when enable is true, whichever channel
     * is passed, so at most one index is held.
     */
    public void setChannelState(final BluetoothChannel channel, boolean enable) {
        disableClickChannelIndex = channel.getIndex();
        if (enable) {
            disableClickChannelIndex = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * Turns on disable mode with this channel as the rename target; its row binds in rename mode
     * and all other rows grey out.
     */
    public void setChannelRenamingStateActive(final BluetoothChannel channel) {
        this.isDisableModeActive = true;
        this.viewPositionToRename = channel.getIndex();
        notifyDataSetChanged();
    }

    /**
     * Ends rename and disable modes and tells the screen to drop its grey overlay before the rows
     * redraw. viewPositionToRename goes back to 0, which only matters once disable mode is on
     * again, and both setters that turn it on set the value themselves.
     */
    public void setAllChannelsRenamingStateDefault() {
        this.isDisableModeActive = false;
        this.viewPositionToRename = 0;
        this.mOnIntercomActivityGrayOutListener.onActivityLayoutNormalState();
        notifyDataSetChanged();
    }

    /**
     * Rebinding closes each paired row's popup, because bindChannelItem starts with dismiss.
     */
    public void hidePopupMenu() {
        notifyDataSetChanged();
    }

    public boolean isDisableModeActive() {
        return this.isDisableModeActive;
    }

    /**
     * Supplies and stores user-given rider names keyed by Bluetooth address; an empty result from
     * getBtNameByAddress makes the row fall back to the default name.
     */
    interface OnBluetoothChannelNameChangeListener {
        String getBtNameByAddress(String btAddress);

        void onBtNameChanged(String btAddress, String name);
    }

    /**
     * Holder for a paired row. The popup menu and the name field's original key listener are
     * created once per holder and reused across binds.
     */
    class PairedChannelViewHolder extends RecyclerView.ViewHolder {
        private final PopupMenu mPopupMenu;
        /**
         * Kept so rename mode can make the name editable again after setChannelEditNameHiddenState
         * removes the key listener with null.
         */
        private final KeyListener mRiderNameKeyListener;
        private ItemPairedBluetoothChannelBinding itemView;
        /**
         * Watcher currently attached to the name field. It is removed at the start of each bind,
         * so a recycled row never runs two watchers.
         */
        private NameTextWatcher mNameTextWatcher;

        PairedChannelViewHolder(ItemPairedBluetoothChannelBinding itemView) {
            super(itemView.getRoot());
            this.itemView = itemView;
            // The menu anchors on the row's menu icon, aligned to its end, and uses the overflow
            // popup style with the custom popup theme.
            this.mPopupMenu = new PopupMenu(itemView.getRoot().getContext(), itemView.pairedChannelKebapIcon, Gravity.END,
                    android.R.attr.actionOverflowMenuStyle, R.style.CustomPopupMenu);

            // Every title is restyled once here, so the fonts do not have to be reapplied on each
            // bind.
            this.mPopupMenu.inflate(R.menu.bluetooth_rider_menu);
            final Menu m = mPopupMenu.getMenu();
            for (int i = 0; i < m.size(); i++) {
                final MenuItem mi = m.getItem(i);
                applyFontToMenuItem(mi);
            }
            // Read at construction, before any state method sets the key listener to null.
            this.mRiderNameKeyListener = itemView.pairedChannelName.getKeyListener();
        }

        /**
         * Fallback for when the theme gives no usable font. It loads the bundled asset font on
         * every call and spans the whole title with it and with the primary text color.
         */
        private void applyDefaultFontToMenuItem(MenuItem mi) {
            final Typeface font = Typeface.createFromAsset(this.itemView.getRoot().getContext().getAssets(), "fonts/default_font.ttf");

            final SpannableString pair_another_rider = new SpannableString(mi.getTitle());
            pair_another_rider.setSpan(new CustomTypeFaceSpan("", font, ContextKt.getAttrColor(this.itemView.getRoot().getContext(), R.attr.color_text_primary, R.color.deprecated_grey_900)), 0, pair_another_rider.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mi.setTitle(pair_another_rider);
        }

        /**
         * Looks up the theme's primary_font attribute. The theme font is used only when the
         * attribute resolves and yields a non-null font; both failure paths fall back to the asset
         * font.
         */
        private void applyFontToMenuItem(MenuItem menuItem) {
            final Context context = this.itemView.getRoot().getContext();
            final TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.primary_font, value, true)) {
                final Typeface font = ResourcesCompat.getFont(context, value.resourceId);
                if (font != null) {

                    final SpannableString pair_another_rider = new SpannableString(menuItem.getTitle());
                    pair_another_rider.setSpan(new CustomTypeFaceSpan("", font, ContextKt.getAttrColor(context, R.attr.color_text_primary, R.color.deprecated_grey_900)), 0, pair_another_rider.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    menuItem.setTitle(pair_another_rider);
                } else {
                    applyDefaultFontToMenuItem(menuItem);
                }
            } else {
                applyDefaultFontToMenuItem(menuItem);
            }
        }

        /**
         * Rebinds a possibly recycled row. The old watcher comes off before setText, so the new
         * text does not run it, and the new watcher is added last, so it captures the name just
         * shown as its baseline.
         */
        void bindChannelItem(final BluetoothRider channelItem) {
            mPopupMenu.dismiss();
            if (mNameTextWatcher != null) {
                this.itemView.pairedChannelName.removeTextChangedListener(mNameTextWatcher);
                mNameTextWatcher = null;
            }
            // The tag carries the rider to the click, long-click and Save handlers, which read it
            // when the event happens.
            this.itemView.getRoot().setTag(channelItem);
            this.itemView.getRoot().setOnClickListener(new ChannelClickListener());
            this.itemView.getRoot().setOnLongClickListener(new ChannelLongClickListener());

            // A non-empty stored name from the listener is shown as is; an empty one, or a missing
            // listener, gives the formatted default string with the channel filled in.
            String riderName = "";
            if (onBluetoothChannelNameChangeListener != null) {
                riderName = onBluetoothChannelNameChangeListener.getBtNameByAddress(channelItem.getBtAddress());
            }

            if (!riderName.isEmpty()) {
                this.itemView.pairedChannelName.setText(riderName);
            } else {
                this.itemView.pairedChannelName.setText(
                        String.format(Locale.getDefault(),
                                this.itemView.getRoot().getContext().getString(R.string.bluetoothIntercomPairedRidersRider),
                                channelItem.getChannel()));
            }
            // Index 0 shows the A icon, 1 shows the B icon, and any other index shows the C icon.
            if (channelItem.getChannel().getIndex() == 0) {
                this.itemView.pairedChannelIcon.setImageDrawable(ContextCompat.getDrawable(this.itemView.getRoot().getContext(), R.drawable.ic_a));
            } else if (channelItem.getChannel().getIndex() == 1) {
                this.itemView.pairedChannelIcon.setImageDrawable(ContextCompat.getDrawable(this.itemView.getRoot().getContext(), R.drawable.ic_b));
            } else {
                this.itemView.pairedChannelIcon.setImageDrawable(ContextCompat.getDrawable(this.itemView.getRoot().getContext(), R.drawable.ic_c));
            }

            // Rename and disable states take priority: while disable mode is on, active-call
            // coloring is not applied.
            if (isDisableModeActive) {
                if (channelItem.getChannel().getIndex() == viewPositionToRename) {
                    setChannelRenamingState();
                } else {
                    setChannelDisableState();
                }
            } else {
                if (activeChannels.contains(channelItem.getChannel())) {
                    setChannelActiveCallState();
                } else {
                    setChannelDefaultCallState();
                }
            }

            // Listeners are set again on every bind because they capture this bind's rider.
            this.itemView.pairedChannelKebapIcon.setOnClickListener(view -> mPopupMenu.show());

            // Pair another rider saves the current rider before opening the bottom sheet for its
            // channel; rename enters rename mode for this channel and redraws every row.
            this.mPopupMenu.setOnMenuItemClickListener(item -> {
                final int id = item.getItemId();
                if (id == R.id.pair_another_rider) {
                    mOnPairBluetoothRiderBottomSheetListener.saveLastPairedBluetoothRider(channelItem);
                    mOnPairBluetoothRiderBottomSheetListener.onBottomSheetInteraction(channelItem.getChannel());
                } else if (id == R.id.rename_rider) {
                    setChannelRenamingStateActive(channelItem.getChannel());
                }

                return false;
            });

            // Saves the edited text under the tagged rider's address, then leaves rename mode for
            // all rows, which redraws them.
            this.itemView.pairedChannelRenameSaveButton.setOnClickListener(v -> {
                final BluetoothRider rider = (BluetoothRider) itemView.getRoot().getTag();
                if (onBluetoothChannelNameChangeListener != null) {
                    onBluetoothChannelNameChangeListener.onBtNameChanged(rider.getBtAddress(), itemView.pairedChannelName.getText().toString());
                }
                setAllChannelsRenamingStateDefault();
            });

            this.itemView.pairedChannelRenameCancelButton.setOnClickListener(view -> setAllChannelsRenamingStateDefault());

            // Clears the field; the watcher then sees empty text and disables Save.
            this.itemView.pairedChannelDeleteButton.setOnClickListener(view -> this.itemView.pairedChannelName.getText().clear());

            setTextWatcher(itemView.pairedChannelName, itemView.pairedChannelRenameSaveButton);
        }

        /**
         * Active-call look: white icon, text and divider on a blue ripple background, with the
         * rename controls hidden. The menu icon is hidden after setChannelEditNameHiddenState
         * because that method makes it visible, and the call icon takes its place.
         */
        private void setChannelActiveCallState() {
            this.itemView.pairedChannelRenameLayout.setDisableChildrenTouchEvents(true);
            this.itemView.pairedChannelIcon.setColorFilter(ContextKt.getAttrColor(this.itemView.getRoot().getContext(), R.attr.color_background_primary, R.color.white));
            this.itemView.pairedChannelName.setTextColor(ContextKt.getAttrColor(this.itemView.getRoot().getContext(), R.attr.color_background_primary, R.color.white));
            this.itemView.pairedChannelLayout.setBackground(ContextCompat.getDrawable(this.itemView.getRoot().getContext(), R.drawable.ripple_effect_blue));
            itemView.pairedChannelDivider.setBackgroundColor(ContextKt.getAttrColor(this.itemView.getRoot().getContext(), R.attr.color_background_primary, R.color.white));
            setChannelEditNameHiddenState();
            this.itemView.pairedChannelKebapIcon.setVisibility(View.GONE);
            this.itemView.pairedChannelActiveCallIcon.setVisibility(View.VISIBLE);
        }

        /**
         * Normal look. It re-enables and recolors the menu icon, because setChannelDisableState
         * disables it and holders are recycled between rows.
         */
        private void setChannelDefaultCallState() {
            this.itemView.pairedChannelRenameLayout.setDisableChildrenTouchEvents(true);
            this.itemView.pairedChannelIcon.setColorFilter(ContextKt.getAttrColor(this.itemView.getRoot().getContext(), R.attr.primary_color, R.color.blue_600));
            this.itemView.pairedChannelName.setTextColor(ContextKt.getAttrColor(this.itemView.getRoot().getContext(), R.attr.color_text_primary, R.color.deprecated_grey_900));
            this.itemView.pairedChannelLayout.setBackground(ContextKt.getAttrDrawable(this.itemView.getRoot().getContext(), android.R.attr.selectableItemBackground));
            itemView.pairedChannelDivider.setBackgroundColor(ContextKt.getAttrColor(this.itemView.getRoot().getContext(), R.attr.color_border_primary, R.color.deprecated_pinkishGrey));
            this.itemView.pairedChannelActiveCallIcon.setVisibility(View.GONE);
            setChannelEditNameHiddenState();
            this.itemView.pairedChannelKebapIcon.setClickable(true);
            this.itemView.pairedChannelKebapIcon.setEnabled(true);
            this.itemView.pairedChannelKebapIcon.setColorFilter(ContextKt.getAttrColor(this.itemView.getRoot().getContext(), R.attr.color_icon_primary, R.color.deprecated_grey_900));

        }

        /**
         * Rename look: a taller row, rename buttons shown, the name field editable with its saved
         * key listener and its full text unclipped, focus and keyboard on the field, and the
         * screen greyed out. The root is disabled so that row taps do not start calls while
         * editing.
         */
        private void setChannelRenamingState() {
            this.itemView.pairedChannelRenameLayout.setDisableChildrenTouchEvents(false);
            this.itemView.pairedChannelLayout.getLayoutParams().height = (int) this.itemView.getRoot().getContext().getResources().getDimension(R.dimen.bluetooth_channel_height_renaming);
            setViewsGoneInEditNameMode();
            setViewsVisibleInEditNameMode();
            this.itemView.getRoot().setEnabled(false);
            this.itemView.pairedChannelName.setEnabled(true);
            this.itemView.pairedChannelName.setKeyListener(mRiderNameKeyListener);
            this.itemView.pairedChannelName.setEllipsize(null);
            this.itemView.pairedChannelName.requestFocusFromTouch();
            SoftKeyboardUtils.showSoftKeyboard(this.itemView.getRoot().getContext());
            mOnIntercomActivityGrayOutListener.onActivityLayoutGrayOut();
        }

        /**
         * Restores the read-only name look shared by both call states: key listener removed, text
         * ellipsized at the end, normal height, and the root clickable again.
         */
        private void setChannelEditNameHiddenState() {
            this.itemView.pairedChannelRenameSaveButton.setVisibility(View.GONE);
            this.itemView.pairedChannelRenameCancelButton.setVisibility(View.GONE);
            this.itemView.pairedChannelRenameDivider.setVisibility(View.GONE);
            this.itemView.getRoot().setEnabled(true);
            this.itemView.pairedChannelName.setEnabled(false);
            this.itemView.pairedChannelName.setKeyListener(null);
            this.itemView.pairedChannelName.setEllipsize(TextUtils.TruncateAt.END);
            this.itemView.pairedChannelDeleteButton.setVisibility(View.INVISIBLE);
            this.itemView.pairedChannelKebapIcon.setVisibility(View.VISIBLE);
            this.itemView.pairedChannelLayout.getLayoutParams().height = (int) this.itemView.getRoot().getContext().getResources().getDimension(R.dimen.bluetooth_channel_height);
            this.itemView.pairedChannelDivider.setVisibility(View.VISIBLE);
        }

        /**
         * Greys the row and disables the root and the menu icon; it does not change the rename
         * controls or the row height.
         */
        private void setChannelDisableState() {
            this.itemView.pairedChannelLayout.setBackground(ContextCompat.getDrawable(this.itemView.getRoot().getContext(), R.drawable.ripple_effect));
            this.itemView.pairedChannelIcon.setColorFilter(ContextCompat.getColor(this.itemView.getRoot().getContext(), R.color.deprecated_grey_600));
            this.itemView.pairedChannelName.setTextColor(ContextKt.getAttrColor(this.itemView.getRoot().getContext(),
                    R.attr.color_text_primary, R.color.deprecated_grey_900));
            this.itemView.getRoot().setEnabled(false);
            this.itemView.pairedChannelKebapIcon.setColorFilter(ContextCompat.getColor(this.itemView.getRoot().getContext(), R.color.deprecated_grey_600));
            this.itemView.pairedChannelActiveCallIcon.setVisibility(View.GONE);
            this.itemView.pairedChannelKebapIcon.setEnabled(false);
            this.itemView.pairedChannelKebapIcon.setClickable(false);
        }

        /**
         * Builds the watcher before attaching it, so its baseline is the field's text at this
         * moment.
         */
        private void setTextWatcher(EditText mEditText, Button saveButton) {
            mNameTextWatcher = new NameTextWatcher(saveButton);
            mEditText.addTextChangedListener(mNameTextWatcher);
        }

        private void setViewsGoneInEditNameMode() {
            this.itemView.pairedChannelKebapIcon.setVisibility(View.GONE);
            this.itemView.pairedChannelDivider.setVisibility(View.GONE);
        }

        private void setViewsVisibleInEditNameMode() {
            this.itemView.pairedChannelRenameSaveButton.setVisibility(View.VISIBLE);
            this.itemView.pairedChannelRenameCancelButton.setVisibility(View.VISIBLE);
            this.itemView.pairedChannelRenameDivider.setVisibility(View.VISIBLE);
            this.itemView.pairedChannelDeleteButton.setVisibility(View.VISIBLE);
        }

        /**
         * Enables Save only when the text is non-empty and differs from the name captured when the
         * watcher was built. Example: the baseline is "Team 1"; typing "Team 12" enables Save,
         * while deleting back to "Team 1" or to empty disables it.
         */
        private class NameTextWatcher implements TextWatcher {
            /**
             * Initialized when the watcher is created, which bindChannelItem does after setting
             * the text.
             */
            private final String pairedRiderName = itemView.pairedChannelName.getText().toString();
            private final Button mButton;

            NameTextWatcher(final Button button) {
                this.mButton = button;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // beforeTextChanged receives the text before the edit, so Save turns off when
                // leaving the baseline; onTextChanged then sets the final state.
                if (pairedRiderName.contentEquals(charSequence)) {
                    disableSaveButton(mButton);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                final boolean isDisabled = charSequence.length() == 0 || pairedRiderName.contentEquals(charSequence);
                mButton.setEnabled(!isDisabled);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }

    }

    /**
     * Declared on the adapter so that the nested watcher can call it.
     */
    private void disableSaveButton(final Button button) {
        button.setEnabled(false);
    }

    /*-------------------------------------------- Unpaired Channels View Holder --------------------------------------------*/
    class UnpairedChannelViewHolder extends RecyclerView.ViewHolder {
        /**
         * Binding for a free row. There is no rider, so the channel comes from the row's position.
         */
        private ItemUnpairedBluetoothChannelBinding itemView;

        UnpairedChannelViewHolder(ItemUnpairedBluetoothChannelBinding itemView) {
            super(itemView.getRoot());
            this.itemView = itemView;
        }

        /**
         * The pos argument picks the icon, while the click handler reads getAdapterPosition when
         * tapped, so the channel comes from where the row sits at click time.
         */
        void bindUnpairedChannel(final int pos) {
            this.itemView.unpairedBluetoothChannelPairBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final int position = getAdapterPosition();
                    BluetoothChannel channel;
                    if (position == 0) {
                        channel = BluetoothChannel.A;
                    } else if (position == 1) {
                        channel = BluetoothChannel.B;
                    } else {
                        channel = BluetoothChannel.C;
                    }
                    // Opens the bottom sheet first and then clears the saved rider with null. The
                    // paired-row menu path does the reverse, saving a rider before opening the
                    // sheet.
                    mOnPairBluetoothRiderBottomSheetListener.onBottomSheetInteraction(channel);
                    mOnPairBluetoothRiderBottomSheetListener.saveLastPairedBluetoothRider(null);
                }
            });

            // Free rows have no rename mode; disable mode only greys them out.
            if (isDisableModeActive) {
                setFreeChannelDisableState();
            } else {
                setFreeChannelDefaultState();
            }

            if (pos == 0) {
                this.itemView.unpairedBluetoothChannelIcon.setImageDrawable(ContextCompat.getDrawable(this.itemView.getRoot().getContext(), R.drawable.ic_a));
            } else if (pos == 1) {
                this.itemView.unpairedBluetoothChannelIcon.setImageDrawable(ContextCompat.getDrawable(this.itemView.getRoot().getContext(), R.drawable.ic_b));
            } else {
                this.itemView.unpairedBluetoothChannelIcon.setImageDrawable(ContextCompat.getDrawable(this.itemView.getRoot().getContext(), R.drawable.ic_c));
            }
        }

        /**
         * Greys the icons and disables both the root and the pair button.
         */
        private void setFreeChannelDisableState() {
            this.itemView.itemUnpairedBluetoothChannel.setBackground(ContextCompat.getDrawable(this.itemView.getRoot().getContext(), R.drawable.ripple_effect));
            this.itemView.unpairedBluetoothChannelIcon.setColorFilter(ContextCompat.getColor(this.itemView.getRoot().getContext(), R.color.deprecated_grey_600));
            this.itemView.unpairedChannelPairText.setTextColor(ContextKt.getAttrColor(this.itemView.getRoot().getContext(), R.attr.color_text_primary, R.color.deprecated_grey_900));
            this.itemView.unpairedBluetoothChannelFreeText.setTextColor(ContextKt.getAttrColor(this.itemView.getRoot().getContext(), R.attr.color_text_primary, R.color.deprecated_grey_900));
            this.itemView.getRoot().setEnabled(false);

            this.itemView.unpairedChannelPairIcon.setColorFilter(ContextCompat.getColor(this.itemView.getRoot().getContext(), R.color.deprecated_grey_600));
            this.itemView.unpairedBluetoothChannelPairBtn.setEnabled(false);
            this.itemView.unpairedBluetoothChannelPairBtn.setClickable(false);
        }

        /**
         * Restores the normal colors and enables the pair button. The channel icon's color filter
         * is cleared with null, so it shows its drawable's own colors.
         */
        private void setFreeChannelDefaultState() {
            this.itemView.unpairedBluetoothChannelPairBtn.setEnabled(true);
            this.itemView.unpairedChannelPairText.setTextColor(ContextKt.getAttrColor(this.itemView.getRoot().getContext(), R.attr.color_text_primary, R.color.deprecated_grey_900));
            this.itemView.unpairedChannelPairIcon.setColorFilter(ContextKt.getAttrColor(this.itemView.getRoot().getContext(), R.attr.primary_color, R.color.blue_600));
            this.itemView.unpairedBluetoothChannelIcon.setColorFilter(null);
            this.itemView.unpairedBluetoothChannelFreeText.setTextColor(ContextKt.getAttrColor(this.itemView.getRoot().getContext(), R.attr.color_text_primary, R.color.deprecated_grey_900));
            this.itemView.itemUnpairedBluetoothChannel.setBackgroundColor(ContextKt.getAttrColor(this.itemView.getRoot().getContext(), R.attr.color_border_primary, R.color.deprecated_pinkishGrey));
        }


    }

    /**
     * Row tap on a paired channel: starts an intercom call unless this channel is the one blocked
     * by setChannelState.
     */
    class ChannelClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            final BluetoothRider tag = (BluetoothRider) v.getTag();
            final boolean isDisabled = disableClickChannelIndex == tag.getChannel().getIndex();

            if (!isDisabled) {
                handleClickLogicOnChannel(tag);
            }

            // The tapped channel loses its active mark whether or not a call started. No redraw
            // follows, so the row keeps its active colors until the next refresh.
            if (activeChannels.contains(tag.getChannel())) {
                activeChannels.remove(tag.getChannel());
            }
        }

        private void handleClickLogicOnChannel(final BluetoothRider pairedRider) {
            mOnCallOrConferenceClickListener.onStartICCall(pairedRider.getChannel());
        }
    }

    /**
     * Each long press returns true to consume the event, so no plain click follows it.
     */
    class ChannelLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(final View view) {
            final BluetoothRider pairedRider = ((BluetoothRider) view.getTag());

            if (pairedRider.getChannel() == BluetoothChannel.A) {
                handleLongClickLogicOnChannelA();
            } else if (pairedRider.getChannel() == BluetoothChannel.B) {
                handleLongClickLogicOnChannelB();
            } else {
                handleLongClickLogicOnChannelC();
            }

            return true;
        }

        /**
         * Example: a long press on A with no active calls sets only A's flag; a later long press
         * on B sees that flag, starts the A-B conference and clears both flags. If B or C is
         * already active, A joins at once and its flag is cleared.
         */
        private void handleLongClickLogicOnChannelA() {
            isChannelAButtonClickedLong = true;

            // These checks run in sequence rather than as else branches, so one press can fire
            // more than one listener call when pending flags and active calls overlap.
            if (activeChannels.contains(BluetoothChannel.B) || activeChannels.contains(BluetoothChannel.C)) {
                mOnCallOrConferenceClickListener.onConferenceWithOneActiveRiderStart(BluetoothChannel.A);
                isChannelAButtonClickedLong = false;
            }

            if (isChannelBButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(BluetoothChannel.A, BluetoothChannel.B);
                isChannelAButtonClickedLong = false;
                isChannelBButtonClickedLong = false;
            }

            if (isChannelCButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(BluetoothChannel.A, BluetoothChannel.C);
                isChannelAButtonClickedLong = false;
                isChannelCButtonClickedLong = false;
            }
        }

        /**
         * Same steps as for A with the roles of A and B swapped; the pending partner channel is
         * passed second.
         */
        private void handleLongClickLogicOnChannelB() {
            isChannelBButtonClickedLong = true;

            if (activeChannels.contains(BluetoothChannel.A) || activeChannels.contains(BluetoothChannel.C)) {
                mOnCallOrConferenceClickListener.onConferenceWithOneActiveRiderStart(BluetoothChannel.B);
                isChannelBButtonClickedLong = false;
            }

            if (isChannelAButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(BluetoothChannel.B, BluetoothChannel.A);
                isChannelBButtonClickedLong = false;
                isChannelAButtonClickedLong = false;
            }

            if (isChannelCButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(BluetoothChannel.B, BluetoothChannel.C);
                isChannelBButtonClickedLong = false;
                isChannelCButtonClickedLong = false;
            }
        }

        /**
         * Same steps as for A with C in front; here the B flag is checked before the A flag.
         */
        private void handleLongClickLogicOnChannelC() {
            isChannelCButtonClickedLong = true;

            if (activeChannels.contains(BluetoothChannel.A) || activeChannels.contains(BluetoothChannel.B)) {
                mOnCallOrConferenceClickListener.onConferenceWithOneActiveRiderStart(BluetoothChannel.C);
                isChannelCButtonClickedLong = false;
            }

            if (isChannelBButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(BluetoothChannel.C, BluetoothChannel.B);
                isChannelCButtonClickedLong = false;
                isChannelBButtonClickedLong = false;
            }

            if (isChannelAButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(BluetoothChannel.C, BluetoothChannel.A);
                isChannelCButtonClickedLong = false;
                isChannelAButtonClickedLong = false;
            }
        }

    }

}
