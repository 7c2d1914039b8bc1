package marketer;

import static ir.hi.driver.StandInRunner.await;
import static marketer.MarketerSession.TAXI;
import static marketer.MarketerSession.closeAll;
import static marketer.MarketerSession.lastToast;
import static marketer.MarketerSession.logIn;
import static marketer.MarketerSession.openAffiliate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.hi.driver.R;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubs.server.StandInServer;

@RunWith(StandInRunner.class)
public class AffiliateFragmentTest {
    private final StandInServer server = StandInRunner.server();

    @After
    public void close() {
        closeAll();
    }

    private static AffiliateFragment fragment(DrawerActivity activity) {
        // The fragment is looked up by its fragment tag, "affiliate".
        return (AffiliateFragment) activity.getSupportFragmentManager().findFragmentByTag("affiliate");
    }

    /** The view of row position of the services list with the given id. */
    private static TextView serviceRow(AffiliateFragment fragment, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // makes this throw NullPointerException for rows off screen. The tests only use row 0.
        return fragment.binding.listServices.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String serviceName(AffiliateFragment fragment, int position) {
        return serviceRow(fragment, position, R.id.title).getText().toString();
    }

    @Test
    public void theMarketerTokenIsFetchedOnceAndKept() {
        logIn();
        openAffiliate();
        String token = server.marketerToken(TAXI);
        assertNotNull(token);
        assertEquals(token, App.getInstance().getPreferences().getString("token_auto_marketer"));

        // Opening the screen again must reuse the stored token, so the server's token for TAXI
        // stays the same.
        openAffiliate(); // a stored token is used as it is: no second authLoginmarketer
        assertEquals(token, server.marketerToken(TAXI));
    }

    @Test
    public void itShowsTheBalanceTheEnabledCategoriesAndTheServicesOfTheOneTapped() {
        logIn();
        AffiliateFragment fragment = fragment(openAffiliate());
        // The expected text is built from the same amountWallet template, with # replaced by the
        // server's balance.
        assertEquals(fragment.getString(R.string.amountWallet).replace("#", "" + server.marketerBalance(TAXI)), fragment.binding.amountWallet.getText().toString());
        RecyclerView categories = fragment.binding.itemsCategory;
        // Two enabled categories are listed. The first is selected automatically, so its two
        // services are already shown without a tap.
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals(2, fragment.binding.listServices.getAdapter().getItemCount());
        assertEquals("Shandiz Kebab", serviceName(fragment, 0));

        // Tapping the second category loads its services. The wait covers both the one-row list
        // and the end of the loading state, when the list becomes visible again.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> fragment.binding.listServices.getAdapter().getItemCount() == 1
                && fragment.binding.listServices.getVisibility() == View.VISIBLE);
        assertEquals("Shine Car Wash", serviceName(fragment, 0));
    }

    @Test
    public void theTappedCategoryStaysSelectedWhenTheFirstRowIsDrawnAgain() {
        logIn();
        AffiliateFragment fragment = fragment(openAffiliate());
        RecyclerView categories = fragment.binding.itemsCategory;
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> fragment.binding.listServices.getAdapter().getItemCount() == 1
                && fragment.binding.listServices.getVisibility() == View.VISIBLE);

        // Rebinding row 0 makes the adapter report the first category again. The fragment must
        // only redraw the chip and keep showing the second category's services.
        categories.getAdapter().notifyItemChanged(0); // as when the row scrolls back into view
        // Waiting for the layout pass lets the rebind actually happen before the checks.
        await(() -> !categories.isLayoutRequested());
        await(() -> fragment.binding.listServices.getVisibility() == View.VISIBLE);
        assertEquals(1, fragment.binding.listServices.getAdapter().getItemCount());
        assertEquals("Shine Car Wash", serviceName(fragment, 0));
    }

    @Test
    public void registeringACustomerForAServiceKeepsACouponForHim() {
        logIn();
        AffiliateFragment fragment = fragment(openAffiliate());
        TextView name = serviceRow(fragment, 0, R.id.rl_edt_name);
        name.setText("Kaveh Nouri");
        serviceRow(fragment, 0, R.id.rl_edt_phone_number).setText("09351112233");
        // The register button submits the row's name and mobile. Success shows as the success
        // toast and as a coupon stored for that mobile on the server.
        serviceRow(fragment, 0, R.id.rl_btn_register).performClick();

        await(() -> fragment.getString(R.string.success_reserve_service).equals(lastToast()));
        assertTrue(server.marketerCouponMobiles(TAXI).contains("09351112233"));
        // The name field is emptied once the reserve succeeds.
        assertEquals("", name.getText().toString());
    }

    @Test
    public void aWrongMobileOrAShortNameIsRefusedBeforeAnythingIsSent() {
        logIn();
        AffiliateFragment fragment = fragment(openAffiliate());
        int coupons = server.marketerCouponMobiles(TAXI).size();
        TextView name = serviceRow(fragment, 0, R.id.rl_edt_name), phone = serviceRow(fragment, 0, R.id.rl_edt_phone_number),
                error = serviceRow(fragment, 0, R.id.error);
        name.setText("Kaveh Nouri");
        // A ten-digit mobile without the leading 0 is rejected with wrongNumber.
        phone.setText("9351112233");
        serviceRow(fragment, 0, R.id.rl_btn_register).performClick();
        assertEquals(fragment.getString(R.string.wrongNumber), error.getText().toString());

        // A two-letter name with a valid mobile is rejected with errorNameMarketer, shown in the
        // row's error view.
        name.setText("Ka");
        phone.setText("09351112233");
        serviceRow(fragment, 0, R.id.rl_btn_register).performClick();
        assertEquals(fragment.getString(R.string.errorNameMarketer), error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        // The server's coupon count is unchanged, which proves neither attempt reached it.
        assertEquals(coupons, server.marketerCouponMobiles(TAXI).size());
    }

    @Test
    public void aMarketerTokenTheServerDoesNotKnowShowsTheServerError() {
        logIn();
        // A token the server does not know makes the token check fail. The screen must end on the
        // err_server not-found view with the services list hidden.
        App.getInstance().getPreferences().putString("token_auto_marketer", "not-a-token");
        AffiliateFragment fragment = fragment(openAffiliate());

        assertEquals(View.VISIBLE, fragment.binding.notFoundBinding.notFoundLayout.getVisibility());
        assertEquals(fragment.getString(R.string.err_server), fragment.binding.notFoundBinding.alertNotFound.getText().toString());
        assertFalse(fragment.binding.listServices.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPhoneTheMarketerServiceDoesNotKnowShowsTheServerError() {
        logIn();
        // Both the stored token and the driver's phone are replaced before the screen opens, and
        // the screen must still end on the err_server not-found view.
        App.getInstance().getPreferences().putString("token_auto_marketer", "0");
        App.getInstance().getPreferences().putString("driver_phone_number", "09399999999");
        AffiliateFragment fragment = fragment(openAffiliate());

        assertEquals(View.VISIBLE, fragment.binding.notFoundBinding.notFoundLayout.getVisibility());
        assertEquals(fragment.getString(R.string.err_server), fragment.binding.notFoundBinding.alertNotFound.getText().toString());
    }
}
