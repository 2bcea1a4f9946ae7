/*
 * Contract for running a content query against a URI, returning a Cursor.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

interface CursorQuery {
  public Cursor query(Uri uri);
}
