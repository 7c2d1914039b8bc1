package contract;

import ir.hi.driver.Arch.base.Presenter;
import views.IncomeView;

/**
 * Request of the income screen: today's, this week's and this month's income of the driver.
 */
public interface IncomeContract<V extends IncomeView> extends Presenter<V> {
    /**
     * One call asks for the day, week and month figures together.
     */
    void loadIncome();
}
