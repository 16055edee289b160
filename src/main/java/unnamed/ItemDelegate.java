package unnamed;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

/** A row type of the message center's list; its methods take the list of rows as an Object. */
@SuppressWarnings("rawtypes")
public abstract class ItemDelegate extends AdapterDelegate {
}
