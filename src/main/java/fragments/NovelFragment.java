/*
 * A fragment that adds nothing to the base Fragment class.
 */
package fragments;

import androidx.fragment.app.Fragment;

public class NovelFragment extends Fragment {
}
