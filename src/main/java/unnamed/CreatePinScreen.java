package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.telnolin.android.owntheftprotection.TheftProtectionStorage;

/**
 * Setup screen for creating a PIN; it leads on to TheftProtectionFragment.
 */
public final class CreatePinScreen extends BaseSettingsScreen implements SettingsScreen {

    public static void onNextClicked(CreatePinScreen screen) {
        screen.validateAndSavePin();
    }

    @Override
    public int getLayoutResId() {
        return LayoutResourceIds.create_pin_later_screen;
    }

    @Override
    public void onScreenInit() {
        // With a PIN already stored, the screen moves on at once and sets up no button or text.
        if (RemoteControlState.isPinSet(getActivity())) {
            // We already have a PIN, so we don't need to show this screen
            openNextScreen();
        } else {
            Button cont = (Button)findViewById(ResourceIds.buttonNext);
            cont.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CreatePinScreen.onNextClicked(CreatePinScreen.this);
                }
            });
            TextView avTitle = (TextView)findViewById(ResourceIds.Title);
            TextView avText = (TextView)findViewById(ResourceIds.above);
            avTitle.setText(TheftProtectionText.getInstance().getPinTitle());
            avText.setText(TheftProtectionText.getInstance().getPinDescription());
        }
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    public final void validateAndSavePin() {
        if (PinFieldHelper.checkPin(getActivity(), new PinListener(this))) {
            // The PIN is saved only after checkPin accepts it. It is stored both in
            // RemoteControlState and in the static field, and read before the fields are cleared.
            RemoteControlState.savePin(getActivity(), PinFieldHelper.getPinText(this));
            TheftProtectionStorage.pin = PinFieldHelper.getPinText(this);
            PinFieldHelper.clearPinFields(this);
            openNextScreen();
        }
    }

    public final void openNextScreen() {
        navigateTo(TheftProtectionFragment.class);
    }

    @Override
    public void onStopListening() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
