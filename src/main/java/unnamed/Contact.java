package unnamed;

/**
 * One phone number of a contact, as ContactsLoader reads it; shown as "name (number)".
 */
public final class Contact {
    public final String number;
    public final String name;

    public Contact(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return number.isEmpty() ? name : name + " (" + number + ")";
    }
}
