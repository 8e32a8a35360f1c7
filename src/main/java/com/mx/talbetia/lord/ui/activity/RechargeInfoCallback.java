/*
 * Fills up to six recharge amount options on the recharge screen from the PbCheckOrderTask result
 * list. Each entry supplies a recharge amount and an optional free bonus. Its position in the list
 * chooses which field pair and label it writes, so the list order decides which option each amount
 * appears on.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.branenix.R;

import app.task.TaskListener;
import app.task3.PbCheckOrderTask;

/**
 * Recharge options listener. Success data is handled in onSuccess, and onFailure shows a failure
 * toast.
 */
class RechargeInfoCallback
  implements TaskListener
{
  final GotoRechargeActivity activity;
  /**
   * Task whose resultCode and resultList are read on success, so it must be the same task this
   * callback listens to.
   */
  private final PbCheckOrderTask response;

  RechargeInfoCallback(GotoRechargeActivity activity, PbCheckOrderTask response)
  {
    this.activity = activity;
    this.response = response;
  }

  @Override
  public void onFailure()
  {
    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess()
  {
    // Only 1000 fills the options, and 1001 shows a failure toast. Any other code, or a 1000
    // result with a null or empty list, does nothing.
    if (this.response.resultCode == 1000)
    {
      if ((this.response.resultList != null) && (!this.response.resultList.equals("")) && (this.response.resultList.size() != 0))
      {
        for (int count = 0; count < this.response.resultList.size(); count++)
        {
          // An entry with a missing or empty recharge is skipped but still uses up its slot, so
          // the next entry does not move up.
          if ((this.response.resultList.get(count).get("recharge") != null) && (!this.response.resultList.get(count).get("recharge").equals("")))
          {
            // Both values are parsed as floats and truncated: "50.00" gives 50 and "9.9" gives 9.
            // Non-numeric text throws NumberFormatException.
            int money = (int)Float.parseFloat(this.response.resultList.get(count).get("recharge").toString());
            int free;
            if ((this.response.resultList.get(count).get("free") != null) && (!this.response.resultList.get(count).get("free").equals("")))
              free = (int)Float.parseFloat(this.response.resultList.get(count).get("free").toString());
            else
              free = 0;
            // Slot 0 also sets selectedFree, so the first option's bonus starts as the selection.
            // Entries after index 5 are parsed but written nowhere.
            if (count == 0)
            {
              // For each slot, freeN holds the recharge amount and payCodeN holds the bonus.
              this.activity.free5 = money;
              this.activity.payCode5 = free;
              this.activity.selectedFree = free;
              // With a bonus, the the_recharge format string gets the amount and then the bonus,
              // e.g. 100 and 20. Without a bonus, the bare amount is shown.
              if (free > 0)
                this.activity.amount5Text.setText(String.format(this.activity.getResources().getString(R.string.the_recharge), new Object[] { Integer.valueOf(money), Integer.valueOf(free) }));
              else
                this.activity.amount5Text.setText(String.valueOf(money));
            }
            else if (count == 1)
            {
              this.activity.free10 = money;
              this.activity.payCode10 = free;
              if (free > 0)
                this.activity.amount10Text.setText(String.format(this.activity.getResources().getString(R.string.the_recharge), new Object[] { Integer.valueOf(money), Integer.valueOf(free) }));
              else
                this.activity.amount10Text.setText(String.valueOf(money));
            }
            else if (count == 2)
            {
              this.activity.free20 = money;
              this.activity.payCode20 = free;
              if (free > 0)
                this.activity.amount20Text.setText(String.format(this.activity.getResources().getString(R.string.the_recharge), new Object[] { Integer.valueOf(money), Integer.valueOf(free) }));
              else
                this.activity.amount20Text.setText(String.valueOf(money));
            }
            else if (count == 3)
            {
              this.activity.free50 = money;
              this.activity.payCode50 = free;
              if (free > 0)
                this.activity.amount50Text.setText(String.format(this.activity.getResources().getString(R.string.the_recharge), new Object[] { Integer.valueOf(money), Integer.valueOf(free) }));
              else
                this.activity.amount50Text.setText(String.valueOf(money));
            }
            else if (count == 4)
            {
              this.activity.free100 = money;
              this.activity.payCode100 = free;
              if (free > 0)
                this.activity.amount100Text.setText(String.format(this.activity.getResources().getString(R.string.the_recharge), new Object[] { Integer.valueOf(money), Integer.valueOf(free) }));
              else
                this.activity.amount100Text.setText(String.valueOf(money));
            }
            else if (count == 5)
            {
              this.activity.free200 = money;
              this.activity.payCode200 = free;
              if (free > 0)
                this.activity.amount200Text.setText(String.format(this.activity.getResources().getString(R.string.the_recharge), new Object[] { Integer.valueOf(money), Integer.valueOf(free) }));
              else
                this.activity.amount200Text.setText(String.valueOf(money));
            }
          }
        }
        return;
      }
    }
    else if (this.response.resultCode == 1001)
    {
      Toast.makeText(this.activity, this.activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
  }
}
