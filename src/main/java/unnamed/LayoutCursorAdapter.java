/*
 * Base cursor adapter that builds row and drop-down views by inflating fixed layout resources,
 * leaving subclasses to bind the cursor data.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cursoradapter.widget.CursorAdapter;

public abstract class LayoutCursorAdapter extends CursorAdapter {
  public int layoutResource;

  public int dropDownLayoutResource;

  public LayoutInflater inflater;

  @Deprecated
  public LayoutCursorAdapter(
      Context context, int layoutResource, Cursor cursor, boolean autoRequery) {
    super(context, cursor, autoRequery);

    this.layoutResource = layoutResource;
    // The drop-down layout defaults to the row layout; a subclass can assign the public field to
    // use a different one.
    this.dropDownLayoutResource = layoutResource;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    // attachToRoot is false because the parent list adds the returned view itself.
    return inflater.inflate(layoutResource, parent, false);
  }

  @Override
  public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
    return inflater.inflate(dropDownLayoutResource, parent, false);
  }
}
