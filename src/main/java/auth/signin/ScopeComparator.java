/*
 * Singleton Comparator that orders Google API Scope objects by the lexicographic order of their
 * scope URI strings.
 */
package auth.signin;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
    public static final ScopeComparator instance = new ScopeComparator();

    private ScopeComparator() {
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        // Both arguments must be Scope instances; any other type throws ClassCastException here.
        Scope scope = (Scope) lhs;
        Scope otherScope = (Scope) rhs;
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        return scope.getScopeUri().compareTo(otherScope.getScopeUri());
    }
}
