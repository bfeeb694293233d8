package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests the contacts whose name or number holds the typed text (compared normalized); picking
 * one puts its number into the field.
 */
public final class SuggestionAdapter extends ArrayAdapter<Contact> {
    public final List<Contact> contacts;

    public SuggestionAdapter(Context context, List<Contact> contacts) {
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<Contact>());
        this.contacts = contacts;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Contact> matches = new ArrayList<>();
                if (constraint != null) {
                    String typed = AutoCompleteHelper.normalizeText(constraint.toString());
                    for (Contact contact : contacts) {
                        if (AutoCompleteHelper.normalizeText(contact.getName()).contains(typed) || contact.getNumber().contains(typed)) {
                            matches.add(contact);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                addAll((List<Contact>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object result) {
                return ((Contact) result).getNumber();
            }
        };
    }
}
