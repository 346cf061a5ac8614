/*
 * Shows a phone's contact slots in a RecyclerView, using one of two row layouts depending on
 * whether a slot holds a real number or the "free" placeholder name. getItemViewType picks the
 * layout, onCreateViewHolder inflates the matching binding, and each holder's bindItem fills
 * texts, icons and colors, then wires clicks back to the shared OnPhoneNumberClickListener by row
 * position. Row 0 is the speed-dial slot, and only that row reads the speedDialEnabled flag to
 * choose a locked or unlocked look. The caller owns the contact list. It should change it through
 * changeContactInList, setSpeedDialEnabled or updateContacts, so that the matching notify call
 * redraws the affected rows.
 */
package com.weldetro.smartset.mvp.phone;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetro.smartset.R;
import com.weldetro.smartset.databinding.ItemPhoneActivityListFreeBinding;
import com.weldetro.smartset.databinding.ItemPhoneActivityListSetBinding;
import com.weldetro.smartset.domain.models.phone.Contact;
import com.weldetro.smartset.listener.OnPhoneNumberClickListener;
import com.weldetro.smartset.utils.CustomTypeFaceSpan;

import java.util.List;

public class PhoneContactsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter position of the speed-dial row. Both holders compare the bound position against it,
     * and setSpeedDialEnabled refreshes only this row.
     */
    public static final int ITEM_POSITION_SPEED_DIAL = 0;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. Both must use the same values.
     */
    private static final int SETED_ITEM = 0;
    private static final int NOT_SETED_ITEM = 1;

    private final int contactsPos = 0;

    /**
     * Backing list, held by reference rather than copied. Positions in it are the same as adapter
     * positions, and item tags and listener callbacks report them.
     */
    private final List<Contact> mPhoneContactsList;
    private final OnPhoneNumberClickListener onPhoneNumberClickListener;
    private final PopupMenu.OnMenuItemClickListener onMenuItemClickListener;

    /**
     * Read only while binding row 0, so changing it needs a rebind of that row to show.
     */
    private boolean speedDialEnabled = true;
    private final Context context;

    /**
     * Read by every set-number row at bind time. This is why updateContacts redraws the whole list
     * instead of one row.
     */
    private boolean isPermissionDenied;


    //region Constructor
    public PhoneContactsRecyclerViewAdapter(List<Contact> mPhoneContactsList,
                                            PopupMenu.OnMenuItemClickListener onMenuItemClickListener,
                                            OnPhoneNumberClickListener onPhoneNumberClickListener,
                                            Context context, boolean permissionDenied) {
        this.onPhoneNumberClickListener = onPhoneNumberClickListener;
        this.context = context;
        this.onMenuItemClickListener = onMenuItemClickListener;
        this.mPhoneContactsList = mPhoneContactsList;
        this.isPermissionDenied = permissionDenied;
    }
    //endregion

    //region Adapter methods
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any type other than SETED_ITEM falls through to the free-slot layout.
        if (viewType == SETED_ITEM) {
            ItemPhoneActivityListSetBinding view = ItemPhoneActivityListSetBinding
                    .inflate(LayoutInflater.from(parent.getContext()),
                            parent, false);
            return new ContactSetedViewHolder(view);
        }

        ItemPhoneActivityListFreeBinding view = ItemPhoneActivityListFreeBinding
                .inflate(LayoutInflater.from(parent.getContext()),
                        parent, false);
        return new ContactNotSetedViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type, not the item, decides which bindItem runs. This relies on
        // getItemViewType having returned the same type for this position.
        Contact item = mPhoneContactsList.get(position);

        switch (holder.getItemViewType()) {
            case SETED_ITEM:
                ((ContactSetedViewHolder) holder).bindItem(item, position);
                break;
            case NOT_SETED_ITEM:
                ((ContactNotSetedViewHolder) holder).bindItem(item, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Contact item = mPhoneContactsList.get(position);

        // A row counts as free only when the contact name equals the localized placeholder string
        // exactly. The name must be non-null here, or equals would throw.
        if (item.getName().equals(context.getString(R.string.phonePhoneNumberFree))) {
            return NOT_SETED_ITEM;
        }

        return SETED_ITEM;
    }
    //endregion

    @Override
    public int getItemCount() {
        return mPhoneContactsList.size();
    }


    //region Public methods
    public void changeContactInList(Contact contact, int contactPos) {

        // Out-of-range positions past the end are ignored silently. For example, with 3 contacts a
        // call for position 5 changes nothing. A negative position is not guarded and reaches get.
        if (contactPos < mPhoneContactsList.size()) {
            // Replacing a contact with one that has the same number is a no-op. No notify is sent,
            // even if the name differs.
            if (mPhoneContactsList
                    .get(contactPos)
                    .getNumber()
                    .equals(contact.getNumber())) {
                return;
            }

            // Only this row is rebound. If the new name switches it between free and set,
            // getItemViewType is asked again, and the row gets the other holder type.
            mPhoneContactsList.set(contactPos, contact);
            notifyItemChanged(contactPos);
        }
    }

    public void setSpeedDialEnabled(boolean enablePaid) {
        this.speedDialEnabled = enablePaid;
        // Only the speed-dial row depends on the flag, so refreshing position 0 is enough to
        // switch its lock state.
        notifyItemChanged(ITEM_POSITION_SPEED_DIAL);
    }
    //endregion

    public void updateContacts(boolean permissionDenied) {
        // The flag affects every set-number row, so a full refresh is needed instead of a single
        // notifyItemChanged.
        this.isPermissionDenied = permissionDenied;
        notifyDataSetChanged();
    }

    //region SetContactsViewHolder
    class ContactSetedViewHolder extends RecyclerView.ViewHolder {

        private ItemPhoneActivityListSetBinding bindView;
        /**
         * Built once per holder and reused across rebinds. Its items are restyled only in the
         * constructor, not on every bind.
         */
        private final PopupMenu mPopupMenu;
        /**
         * Toggled by enableSpeedDial and disableSpeedDial. It decides whether a kebab tap opens
         * the menu.
         */
        private boolean isPopupMenuAvailable = true;

        private final OnKebapIconClickListener mOnKebapIconClickListener = new OnKebapIconClickListener();
        private final OnCallNumberClickListener mOnCallNumberClickListener = new OnCallNumberClickListener();

        ContactSetedViewHolder(ItemPhoneActivityListSetBinding bindView) {
            super(bindView.getRoot());
            this.bindView = bindView;
            // The menu is anchored to the kebab icon, aligned to its end edge, and uses the
            // platform overflow menu style attribute.
            mPopupMenu = new PopupMenu(context, bindView.kebapIcon, Gravity.END, android.R.attr.actionOverflowMenuStyle, 0);
            mPopupMenu.inflate(R.menu.menu_item);
            Menu menu = mPopupMenu.getMenu();

            // Styles each menu item title with the app font and a dark grey color before the menu
            // is ever shown.
            for (int i = 0; i < menu.size(); i++) {
                applyFontToMenuItem(menu.getItem(i));
            }
        }

        //region ViewHolder methods
        void bindItem(Contact contact, int position) {
            if (isPermissionDenied) {
                bindView.phoneListItemContactName.setText(contact.getName());
            } else {
                bindView.phoneListItemContactName.setText(R.string.phonePhoneNumberUnknown);
            }
            bindView.phoneListItemPhoneNumber.setText(contact.getNumber());
            bindView.kebapIcon.setVisibility(View.VISIBLE);
            // Both the icon and the row store the bound position as a tag. The click listeners
            // read it back, so a recycled view reports its current position.
            bindView.kebapIcon.setTag(position);
            itemView.setTag(position);
            // Runs after the texts are set because it overrides their colors for the locked and
            // unlocked states.
            this.checkContactIcon(position);
            setSetedLayoutClickListener();
        }

        /**
         * Rows other than 0 always get the unlocked look with the call-start icon. Row 0 shows the
         * speed-dial icon, and its look follows speedDialEnabled.
         */
        private void checkContactIcon(int position) {
            if (position != ITEM_POSITION_SPEED_DIAL) {
                bindView.phoneActivityListItemHotDialIcon.setVisibility(View.GONE);
                bindView.phoneActivityListItemStartIcon.setVisibility(View.VISIBLE);
                this.enableSpeedDial();
            } else {
                bindView.phoneActivityListItemHotDialIcon.setVisibility(View.VISIBLE);
                bindView.phoneActivityListItemStartIcon.setVisibility(View.GONE);
                this.lockSpeedDial(speedDialEnabled);
            }
        }

        /**
         * A true flag unlocks and a false flag locks, so speedDialEnabled = false at row 0 gives
         * the lock icon and grey texts.
         */
        private void lockSpeedDial(boolean isPaid) {
            if (!isPaid) {
                this.disableSpeedDial();
            } else {
                this.enableSpeedDial();
            }
        }

        /**
         * Swaps the kebab for a lock icon and greys out the icon and both texts.
         */
        private void disableSpeedDial() {
            bindView.kebapIcon.setImageResource(R.drawable.ic_feature_lock);
            bindView.kebapIcon.setColorFilter(null);
            // Blocks the popup while the row is locked. Kebab taps are still reported to the
            // listener.
            this.isPopupMenuAvailable = false;

            int paidColor = bindView.getRoot().getContext().getColor(R.color.deprecated_grey_400);
            bindView.phoneActivityListItemHotDialIcon.setColorFilter(paidColor);
            bindView.phoneListItemContactName.setTextColor(paidColor);
            bindView.phoneListItemPhoneNumber.setTextColor(paidColor);
        }

        /**
         * Sets every image, filter and color that disableSpeedDial changes, so a holder recycled
         * from a locked row 0 does not carry over the grey look.
         */
        private void enableSpeedDial() {
            bindView.kebapIcon.setImageResource(R.drawable.ic_kebap);
            this.isPopupMenuAvailable = true;
            bindView.phoneActivityListItemHotDialIcon.setColorFilter(null);

            int startCallColor = bindView.getRoot().getContext().getColor(R.color.deprecated_green_400);
            bindView.phoneActivityListItemStartIcon.setColorFilter(startCallColor);

            int appColor = bindView.getRoot().getContext().getColor(R.color.deprecated_grey_900);
            bindView.phoneListItemContactName.setTextColor(appColor);
            bindView.kebapIcon.setColorFilter(appColor);

            // The phone number uses a lighter grey than the name.
            appColor = bindView.getRoot().getContext().getColor(R.color.deprecated_grey_600);
            bindView.phoneListItemPhoneNumber.setTextColor(appColor);
        }
        //endregion

        //region Listeners setup
        private void setSetedLayoutClickListener() {
            // The same listener instances are attached on every bind. They take the position from
            // the view tag, not from a captured variable.
            mPopupMenu.setOnMenuItemClickListener(onMenuItemClickListener);
            bindView.kebapIcon.setOnClickListener(mOnKebapIconClickListener);
            itemView.setOnClickListener(mOnCallNumberClickListener);
        }
        //endregion

        //region Listeners classes
        private class OnKebapIconClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // The tag is the Integer set in bindItem. Unboxing would fail if the view were
                // clicked before any bind.
                int pos = (int) v.getTag();
                onPhoneNumberClickListener.onPhoneNumberThreeDotsClickListener(pos);
                // The callback runs before the check, so the listener learns of the tap even when
                // the menu stays closed.
                if (isPopupMenuAvailable)
                    mPopupMenu.show();
            }
        }

        private class OnCallNumberClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // A tap anywhere on the row reports a call request for the tagged position.
                int pos = (int) v.getTag();
                onPhoneNumberClickListener.onCallClickListener(pos);
            }
        }
        //endregion


        //region Helpers
        private void applyFontToMenuItem(MenuItem mi) {
            // The typeface is loaded from assets once for every menu item, in each holder's
            // constructor.
            Typeface font = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/default_font.ttf");
            SpannableString spannableString = new SpannableString(mi.getTitle());
            // The span covers the whole title, from index 0 to length, and is inclusive at both
            // ends.
            spannableString.setSpan(new CustomTypeFaceSpan("", font, ContextCompat.getColor(itemView.getContext(), R.color.deprecated_grey_900)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mi.setTitle(spannableString);
        }
        //endregion
    }
    //endregion

    //region NotSetContactsViewHolder
    class ContactNotSetedViewHolder extends RecyclerView.ViewHolder {

        private ItemPhoneActivityListFreeBinding bindView;

        private final OnSetNumberButtonClickListener mOnSetNumberButtonClickListener = new OnSetNumberButtonClickListener();

        /**
         * Unlike the set-number holder, this one has no popup menu. Its only action is the set
         * button.
         */
        ContactNotSetedViewHolder(ItemPhoneActivityListFreeBinding bindView) {
            super(bindView.getRoot());
            this.bindView = bindView;
        }

        //region ViewHolder methods
        void bindItem(Contact contact, int position) {
            bindView.phoneListItemContactName.setText(contact.getName());
            bindView.phoneListItemPhoneNumber.setText(contact.getNumber());
            bindView.phoneListItemSetBtnLayout.setVisibility(View.VISIBLE);
            // The button carries the position tag that OnSetNumberButtonClickListener reads. The
            // row itself has no tag or click listener.
            bindView.phoneListItemSetBtnLayout.setTag(position);
            this.initLayoutsClickListeners();
            this.checkContactIcon(position);
        }

        /**
         * Same rule as the set-number row: only position 0 shows the speed-dial icon and follows
         * the speedDialEnabled flag.
         */
        private void checkContactIcon(int position) {
            if (position != ITEM_POSITION_SPEED_DIAL) {
                bindView.phoneActivityListItemHotDialIcon.setVisibility(View.GONE);
                bindView.phoneActivityListItemStartIcon.setVisibility(View.VISIBLE);
                this.enableSpeedDial();
            } else {
                bindView.phoneActivityListItemHotDialIcon.setVisibility(View.VISIBLE);
                bindView.phoneActivityListItemStartIcon.setVisibility(View.GONE);
                this.lockSpeedDial(speedDialEnabled);
            }
        }

        private void lockSpeedDial(boolean isPaid) {
            if (!isPaid) {
                this.disableSpeedDial();
            } else {
                this.enableSpeedDial();
            }
        }

        /**
         * Replaces the plus icon with a lock and greys the name, number, set-button label and
         * speed-dial icon. The button click is not removed.
         */
        private void disableSpeedDial() {
            bindView.itemPhoneActivityListNotSetedPlusImg.setImageResource(R.drawable.ic_feature_lock);
            bindView.itemPhoneActivityListNotSetedPlusImg.setColorFilter(null);
            int paidColor = bindView.getRoot().getContext().getColor(R.color.deprecated_grey_400);
            bindView.phoneActivityListItemHotDialIcon.setColorFilter(paidColor);
            bindView.phoneListItemContactName.setTextColor(paidColor);
            bindView.activityPhoneScreenSetBtnLayout.setTextColor(paidColor);
            bindView.phoneListItemPhoneNumber.setTextColor(paidColor);
        }

        /**
         * Restores the plus icon with its accent filter and resets every color that
         * disableSpeedDial changed, for recycled holders.
         */
        private void enableSpeedDial() {
            bindView.itemPhoneActivityListNotSetedPlusImg.setImageResource(R.drawable.ic_plus);
            bindView.phoneActivityListItemHotDialIcon.setColorFilter(null);
            int blueColor = bindView.getRoot().getContext().getColor(R.color.deprecated_green_400);
            bindView.itemPhoneActivityListNotSetedPlusImg.setColorFilter(blueColor);

            int appColor = bindView.getRoot().getContext().getColor(R.color.deprecated_grey_900);
            bindView.phoneListItemContactName.setTextColor(appColor);
            bindView.activityPhoneScreenSetBtnLayout.setTextColor(appColor);
            appColor = itemView.getContext().getColor(R.color.deprecated_grey_600);
            bindView.phoneListItemPhoneNumber.setTextColor(appColor);
        }
        //endregion

        //region Listener methods
        private void initLayoutsClickListeners() {
            bindView.phoneListItemSetBtnLayout.setOnClickListener(mOnSetNumberButtonClickListener);
        }
        //endregion

        //region Listener classes
        private class OnSetNumberButtonClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // Reports the bound position so the listener can assign a number to this free
                // slot.
                int pos = (int) v.getTag();
                onPhoneNumberClickListener.onSetPhoneNumberClickListener(pos);
            }
        }
        //endregion
    }
    //endregion

}
