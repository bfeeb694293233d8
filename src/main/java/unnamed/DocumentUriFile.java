package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * A UriFile for one document named by its content Uri.
 */
public final class DocumentUriFile extends UriFile {

  public final Context context;
  public final Uri uri;

  public DocumentUriFile(UriFile parent, Context context, Uri uri) {
    super(parent);
    this.context = context;
    this.uri = uri;
  }

  @Override
  public String getPath() {
    return uri.getPath();
  }
}
