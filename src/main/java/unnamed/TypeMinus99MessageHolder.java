package unnamed;

import android.view.View;

/**
 * The list's head row (kind -99): the time alone, no content.
 */
public class TypeMinus99MessageHolder extends MessageHolder {

    public TypeMinus99MessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onContentReady() {
    }
}
