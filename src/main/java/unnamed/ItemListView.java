package unnamed;

public class ItemListView extends ListBase {

  public ItemListView() {
    populateItems();
  }

  public final void populateItems() {
     setMode(1);
     i0(new IndexedItem(2));
     i0(new SeparatorItem());
     i0(new IndexedItem(1));
  }
}
