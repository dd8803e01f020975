/*
 * Builds the navigation actions that lead from the payment screen to the result screen, each
 * carrying one integer status code. The two static factories create an action object that stores
 * the code in a map under "statusCode". A NavController then reads getActionId to pick the
 * destination and getArguments to get a Bundle holding that code. The two action types differ only
 * in the resource id they return, and their setters return the same object so the code can be
 * changed before navigating.
 */
package ua.com.cydeto.ui.screen.payment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ua.com.cydeto.R;

public class PaymentFragmentDirections {
    /**
     * The private constructor keeps callers on the static factories.
     */
    private PaymentFragmentDirections() {
    }

    @NonNull
    public static ActionPaymentToResult actionPaymentToResult(int statusCode) {
        return new ActionPaymentToResult(statusCode);
    }

    @NonNull
    public static ActionPaymentToResultNoPop actionPaymentToResultNoPop(int statusCode) {
        return new ActionPaymentToResultNoPop(statusCode);
    }

    public static class ActionPaymentToResult implements NavDirections {
        /**
         * Maps argument name to boxed value; the constructor always puts "statusCode" and nothing
         * removes it, so every containsKey check below finds it.
         */
        private final HashMap arguments = new HashMap();

        private ActionPaymentToResult(int statusCode) {
            this.arguments.put("statusCode", statusCode);
        }

        @NonNull
        public ActionPaymentToResult setStatusCode(int statusCode) {
            this.arguments.put("statusCode", statusCode);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Only keys present in the map are copied, and the stored Integer is unboxed into an
            // int extra under the same key the result screen reads.
            if(this.arguments.containsKey("statusCode")) {
                bundle.putInt("statusCode", (Integer) this.arguments.get("statusCode"));
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.actionPaymentToResult;
        }

        @SuppressWarnings("unchecked")
        public int getStatusCode() {
            return (Integer) this.arguments.get("statusCode");
        }

        @SuppressWarnings("rawtypes")
        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }
            if(object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionPaymentToResult that = (ActionPaymentToResult) object;
            // Presence is compared before value so two actions differ if only one of them has the
            // argument set.
            if(this.arguments.containsKey("statusCode") != that.arguments.containsKey("statusCode")) {
                return false;
            }
            if(getStatusCode() != that.getStatusCode()) {
                return false;
            }
            if(getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Mixes the same two values that equals compares, so equal actions hash alike; for
            // status code 200 this gives (31 + 200) * 31 + actionId = 7161 + actionId.
            result = 31 * result + getStatusCode();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Produces text such as "ActionPaymentToResult(actionId=<id>){statusCode=200}", where
            // the id is the integer resource value.
            return "ActionPaymentToResult(actionId=" + getActionId() + "){"
                + "statusCode=" + getStatusCode()
                + "}";
        }
    }

    /**
     * Has the same argument handling as ActionPaymentToResult but its own action id; because
     * equals checks getClass, an instance of this type never equals one of the other type, even
     * with the same code.
     */
    public static class ActionPaymentToResultNoPop implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionPaymentToResultNoPop(int statusCode) {
            this.arguments.put("statusCode", statusCode);
        }

        @NonNull
        public ActionPaymentToResultNoPop setStatusCode(int statusCode) {
            this.arguments.put("statusCode", statusCode);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if(this.arguments.containsKey("statusCode")) {
                bundle.putInt("statusCode", (Integer) this.arguments.get("statusCode"));
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            // Its only difference from ActionPaymentToResult is this action id, which can carry
            // its own navigation options in the graph.
            return R.id.actionPaymentToResultNoPop;
        }

        @SuppressWarnings("unchecked")
        public int getStatusCode() {
            return (Integer) this.arguments.get("statusCode");
        }

        @SuppressWarnings("rawtypes")
        @Override
        public boolean equals(Object object) {
            if(this == object) {
                return true;
            }
            if(object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionPaymentToResultNoPop that = (ActionPaymentToResultNoPop) object;
            if(this.arguments.containsKey("statusCode") != that.arguments.containsKey("statusCode")) {
                return false;
            }
            if(getStatusCode() != that.getStatusCode()) {
                return false;
            }
            if(getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + getStatusCode();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionPaymentToResultNoPop(actionId=" + getActionId() + "){"
                + "statusCode=" + getStatusCode()
                + "}";
        }
    }
}
