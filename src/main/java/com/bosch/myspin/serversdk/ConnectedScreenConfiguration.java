package com.bosch.myspin.serversdk;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

/**
 * The ConnectedScreenConfiguration class defines the set of visual attributes of the Connected Screen.
 * Keep in mind that some attributes are essential to use certain modes.
 */
public class ConnectedScreenConfiguration implements Parcelable {

    /**
     * Android requires a static CREATOR field on every Parcelable.
     */
    public static final Parcelable.Creator<ConnectedScreenConfiguration> CREATOR = new ConnectedScreenConfigurationCreator();

    /**
     * The default color of the Connected Screen back view.
     */
    public static final int DEFAULT_BACK_VIEW_BACKGROUND_COLOR = Color.argb(255, 69, 69, 69);

    private String titleText;
    private String iconBottomText;
    private RemoteViews centralIconView;
    private String changeToPhoneModeText;
    private RemoteViews phoneModeIconView;
    private String phoneModeDescriptionText;
    private int backViewColor;
    private boolean showingConnectionInfo;
    private boolean disconnectFunction;
    private boolean randomPositioning;
    private boolean visible;

    /**
     * Only reachable through the Builder. The defaults are visible, random positioning and the
     * default color. The other flags start false and all texts and views start null.
     */
    private ConnectedScreenConfiguration() {
        this.visible = true;
        this.randomPositioning = true;
        this.backViewColor = DEFAULT_BACK_VIEW_BACKGROUND_COLOR;
    }

    /**
     * Applies only when the disconnect function is on. The phone mode icon plus non-empty hint and
     * description texts are then required. The title, central icon and bottom text are never
     * checked.
     */
    private void validateDisconnectConfiguration() {
        if (!disconnectFunction) {
            return;
        }
        if (this.phoneModeIconView == null || this.changeToPhoneModeText == null || this.changeToPhoneModeText.isEmpty() || this.phoneModeDescriptionText == null || this.phoneModeDescriptionText.isEmpty()) {
            throw new IllegalStateException("To configure the disconnect function it is necessary to provide: hint text (changeToPhoneModeText), description (phoneModeDescriptionText) and the remote view with the proper icon (phoneModeIconView).");
        }
    }

    public int getBackViewColor() {
        return backViewColor;
    }

    public RemoteViews getCentralIconView() {
        return centralIconView;
    }

    public String getChangeToPhoneModeText() {
        return changeToPhoneModeText;
    }

    public String getIconBottomText() {
        return iconBottomText;
    }

    public String getPhoneModeDescriptionText() {
        return phoneModeDescriptionText;
    }

    public RemoteViews getPhoneModeIconView() {
        return phoneModeIconView;
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean isDisconnectFunctionEnabled() {
        return disconnectFunction;
    }

    public boolean isRandomPositioningEnabled() {
        return randomPositioning;
    }

    public boolean isShowingConnectionInfoEnabled() {
        return this.showingConnectionInfo;
    }

    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four flags are written first, as one array. The constructor reads them back by these
        // same indices.
        boolean[] bools = new boolean[]{visible, disconnectFunction, randomPositioning, showingConnectionInfo};
        dest.writeBooleanArray(bools);
        dest.writeString(titleText);
        // A null view is written as a null marker, and readParcelable returns null for it.
        if (centralIconView != null) {
            dest.writeParcelable(centralIconView, flags);
        } else {
            dest.writeParcelable(null, flags);
        }
        dest.writeString(iconBottomText);
        dest.writeString(changeToPhoneModeText);
        if (phoneModeIconView != null) {
            dest.writeParcelable(phoneModeIconView, flags);
        } else {
            dest.writeParcelable(null, flags);
        }
        dest.writeString(phoneModeDescriptionText);
        // The color is written last and must stay last in the constructor as well.
        dest.writeInt(backViewColor);

    }

    ConnectedScreenConfiguration(Parcel in) {
        // The array length must match the written array of 4; Parcel.readBooleanArray throws on a
        // mismatch. Adding a flag means growing both arrays together.
        boolean[] bools = new boolean[4];
        in.readBooleanArray(bools);

        visible = bools[0];
        disconnectFunction = bools[1];
        randomPositioning = bools[2];
        showingConnectionInfo = bools[3];
        titleText = in.readString();
        // The RemoteViews class loader is passed so the views can be rebuilt in another process.
        centralIconView = in.readParcelable(RemoteViews.class.getClassLoader());
        iconBottomText = in.readString();
        changeToPhoneModeText = in.readString();
        phoneModeIconView = in.readParcelable(RemoteViews.class.getClassLoader());
        phoneModeDescriptionText = in.readString();
        backViewColor = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class must match exactly, so a subclass instance never equals a base instance.
        if (o == null || getClass() != o.getClass()) return false;

        ConnectedScreenConfiguration that = (ConnectedScreenConfiguration) o;

        if (visible != that.visible) return false;
        if (randomPositioning != that.randomPositioning) return false;
        if (disconnectFunction != that.disconnectFunction) return false;
        if (showingConnectionInfo != that.showingConnectionInfo) return false;
        if (backViewColor != that.backViewColor) return false;
        if (titleText != null ? !titleText.equals(that.titleText) : that.titleText != null)
            return false;
        if (iconBottomText != null ? !iconBottomText.equals(that.iconBottomText) : that.iconBottomText != null)
            return false;
        if (centralIconView != null ? !centralIconView.equals(that.centralIconView) : that.centralIconView != null)
            return false;
        if (changeToPhoneModeText != null ? !changeToPhoneModeText.equals(that.changeToPhoneModeText) : that.changeToPhoneModeText != null)
            return false;
        if (phoneModeIconView != null ? !phoneModeIconView.equals(that.phoneModeIconView) : that.phoneModeIconView != null)
            return false;
        return phoneModeDescriptionText != null ? phoneModeDescriptionText.equals(that.phoneModeDescriptionText) : that.phoneModeDescriptionText == null;
    }

    /**
     * This uses the same fields as equals. Any field added to one must be added to the other.
     */
    @Override
    public int hashCode() {
        int result = visible ? 1 : 0;
        result = 31 * result + (titleText != null ? titleText.hashCode() : 0);
        result = 31 * result + (iconBottomText != null ? iconBottomText.hashCode() : 0);
        result = 31 * result + (randomPositioning ? 1 : 0);
        result = 31 * result + (disconnectFunction ? 1 : 0);
        result = 31 * result + (showingConnectionInfo ? 1 : 0);
        result = 31 * result + (centralIconView != null ? centralIconView.hashCode() : 0);
        result = 31 * result + (changeToPhoneModeText != null ? changeToPhoneModeText.hashCode() : 0);
        result = 31 * result + (phoneModeIconView != null ? phoneModeIconView.hashCode() : 0);
        result = 31 * result + (phoneModeDescriptionText != null ? phoneModeDescriptionText.hashCode() : 0);
        result = 31 * result + backViewColor;
        return result;
    }

    /**
     * The builder for {@link ConnectedScreenConfiguration}
     */
    public static class Builder {

        /**
         * The builder holds one instance and build returns that same object. Setter calls after
         * build therefore change configurations already returned.
         */
        private final ConnectedScreenConfiguration configuration = new ConnectedScreenConfiguration();

        /**
         * Creates an instance of {@link ConnectedScreenConfiguration} from {@link ConnectedScreenConfiguration.Builder}
         *
         * @return the instance of {@link ConnectedScreenConfiguration}
         */
        public ConnectedScreenConfiguration build() {
            // Throws IllegalStateException when the disconnect function is on but its texts or
            // icon are missing.
            configuration.validateDisconnectConfiguration();
            return configuration;
        }

        /**
         * Sets the color of the Connected Screen back view.
         * <br>Default: {@link ConnectedScreenConfiguration} DEFAULT_BACK_VIEW_BACKGROUND_COLOR.
         *
         * @param backViewColor the new background color
         * @return the builder instance
         */
        public Builder setBackViewColor(int backViewColor) {
            this.configuration.backViewColor = backViewColor;
            return this;
        }

        /**
         * Sets the {@link RemoteViews} which will be visible while CS is in Normal Mode.
         * <br>Default: null.
         *
         * @param remoteViews the new {@link RemoteViews} instance
         * @return the builder instance
         */
        public Builder setCentralIconView(RemoteViews remoteViews) {
            this.configuration.centralIconView = remoteViews;
            return this;
        }

        /**
         * Sets the text of the first button which will cause to change the Connected Screen to Phone Mode.
         * If {@link ConnectedScreenConfiguration.Builder#setEnableDisconnectFunction(boolean)} is set to true, this property must be set.
         * <br>Default: null.
         *
         * @param text the new text of the first button
         * @return the builder instance
         */
        public Builder setChangeToPhoneModeText(String text) {
            this.configuration.changeToPhoneModeText = text;
            return this;
        }

        /**
         * Enables to disconnect from App Connect.
         * <br>Default: false.
         *
         * @param enable if true, Connected Screen view will have two buttons which enable to choose between Normal Mode and Phone Mode.
         * @return the builder instance
         */
        public Builder setEnableDisconnectFunction(boolean enable) {
            this.configuration.disconnectFunction = enable;
            return this;
        }

        /**
         * Enables the randomized position of Connected Screen central view.
         * <br>Default: true.
         *
         * @param enable if true, Connected Screen will appear in different position on device screen every time.
         * @return the builder instance
         */
        public Builder setEnableRandomPositioning(boolean enable) {
            this.configuration.randomPositioning = enable;
            return this;
        }

        /**
         * Enables to show connection info text while in the Phone Mode.
         * <br>Default: false.
         *
         * @param enable if true, Phone Mode dialog box will display a connection status text if connected to unlocked device.
         * @return the builder instance
         */
        public Builder setEnableShowingConnectionInfoText(boolean enable) {
            this.configuration.showingConnectionInfo = enable;
            return this;
        }

        /**
         * Sets the text which will appear at the bottom of the {@link RemoteViews} set in {@link ConnectedScreenConfiguration.Builder#setCentralIconView(RemoteViews)}
         * <br>Default: null.
         *
         * @param text the new text
         * @return the builder instance
         */
        public Builder setIconBottomText(String text) {
            this.configuration.iconBottomText = text;
            return this;
        }

        /**
         * Sets if Connected Screen should appear.
         * <br>Default: true.
         *
         * @param isVisible defines the Connected Screen visibility
         * @return the builder instance
         */
        public Builder setIsVisible(boolean isVisible) {
            this.configuration.visible = isVisible;
            return this;
        }

        /**
         * Sets the text which describes how to return to the Normal Mode.
         * <br>Default: null.
         *
         * @param text the new text
         * @return the builder instance
         */
        public Builder setPhoneModeDescriptionText(String text) {
            this.configuration.phoneModeDescriptionText = text;
            return this;
        }

        /**
         * Sets the {@link RemoteViews} which will be visible while Connected Screen is in Phone Mode.
         * <br>Default: null.
         *
         * @param remoteViews the new {@link RemoteViews} instance
         * @return the builder instance
         */
        public Builder setPhoneModeIconView(RemoteViews remoteViews) {
            this.configuration.phoneModeIconView = remoteViews;
            return this;
        }

        /**
         * Sets the text which will be displayed at the top Connected Screen view.
         * <br>Default: null.
         *
         * @param text the new title text
         * @return the builder instance
         */
        public Builder setTitleText(String text) {
            this.configuration.titleText = text;
            return this;
        }
    }
}
