package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import java.util.List;

/**
 * Lists the phone numbers of the contacts; a tap puts a number on the remote-command whitelist or
 * takes it off. Another number is typed into the field above, with contacts suggested, and added.
 * Needs READ_CONTACTS.
 */
public final class ContactListScreen extends BaseSettingsScreen {

    @Override
    public int getLayoutResId() {
        return R.layout.contact_list_theft;
    }

    @Override
    public void onScreenInit() {
        showTitle(getString(R.string.theft_contact_list));
        final List<Contact> contacts = ContactsLoader.getContacts();
        final ListView list = (ListView) findViewById(R.id.contactList);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, contacts));
        showWhitelisted(list, contacts);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhoneNumber number = new PhoneNumber(contacts.get(position).getNumber());
                if (((ListView) parent).isItemChecked(position)) {
                    WhitelistStore.getInstance().addNumber(number);
                } else {
                    WhitelistStore.getInstance().removeNumber(number);
                }
            }
        });
        final AutoCompleteTextView numberField = (AutoCompleteTextView) findViewById(R.id.whitelistNumber);
        AutoCompleteHelper.setupAdapter(numberField);
        findViewById(R.id.addToWhitelist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numberField.getText().length() > 0) {
                    WhitelistStore.getInstance().addNumber(new PhoneNumber(numberField.getText().toString()));
                    numberField.setText("");
                    showWhitelisted(list, contacts);
                }
            }
        });
    }

    public static void showWhitelisted(ListView list, List<Contact> contacts) {
        for (int i = 0; i < contacts.size(); i++) {
            list.setItemChecked(i, WhitelistStore.getInstance().isNumberInWhitelist(new PhoneNumber(contacts.get(i).getNumber())));
        }
    }
}
