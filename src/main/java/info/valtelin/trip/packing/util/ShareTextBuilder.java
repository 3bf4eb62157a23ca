/*
 * Builds a plain-text summary of a trip for sharing: a header with name, dates and notes, one line
 * per checklist item, then a closing line from resources. buildShareText queries the trip's
 * checklist rows through the content resolver and converts each row with BeanConverterFromCursor.
 * It then joins the output of the two private helpers.
 */
package info.valtelin.trip.packing.util;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.DateFormat;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.contents.BeanConverterFromCursor;
import info.valtelin.trip.packing.contents.CheckListBean;
import info.valtelin.trip.packing.contents.SaveTripBean;
import info.valtelin.trip.packing.data.ChecklistContract;

import java.util.ArrayList;
import java.util.List;

public class ShareTextBuilder {
    public static String buildShareText(Context context, SaveTripBean tripBean) {

        StringBuilder sb = new StringBuilder(buildTripHeader(context, tripBean));

        List<CheckListBean> checkListBeanList = new ArrayList<>();

        // Rows are ordered by status ascending, then by sort_order descending within each status,
        // so lower-status items come first.
        Cursor checklistCursor = context.getContentResolver().query(ChecklistContract.contentUri,
                null,
                "trip_id = ? ",
                new String[]{tripBean.getId()},
                "status, sort_order DESC");
        // A null cursor leaves the list empty, and the text still gets its header and footer.
        if (checklistCursor != null) {
            if (checklistCursor.moveToFirst()) {
                do {
                    CheckListBean checkListBean = BeanConverterFromCursor.toCheckListBean(checklistCursor);
                    checkListBeanList.add(checkListBean);
                } while (checklistCursor.moveToNext());
            }
            checklistCursor.close();
        }

        sb.append(buildCheckListText(context, checkListBeanList));
        // Each item line already ends in a newline, so this one leaves a blank line before the
        // footer.
        sb.append("\n" + context.getString(R.string.checklist_shared_from));

        return sb.toString();
    }

    private static String buildCheckListText(Context context, List<CheckListBean> list){
        StringBuffer sb = new StringBuffer();

        for( CheckListBean bean : list ){
            // Only status exactly 1 gets the checked label; any other value is shown as unchecked.
            // Each line reads "label : item name".
            sb.append( context.getString(bean.getStatus() == 1 ? R.string.top_checked : R.string.top_unchecked) + " : " + bean.getItemName() + "\n");
        }

        return sb.toString();
    }

    private static String buildTripHeader(Context context, SaveTripBean tripBean){
        // Follows the user's system date format setting.
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(context.getApplicationContext());

        String termStr;
        // A null or empty name drops the whole name line.
        String tripNameStr = TextUtils.isEmpty(tripBean.getTripName()) ? "" : context.getText(R.string.condition_title) + " : " + tripBean.getTripName() + "\n";

        StringBuffer tripTerm = new StringBuffer();
        String termFrom = context.getText(R.string.condition_term).toString() + " : ";
        String termFromValue = (tripBean.getTermFrom() == null) ? "" : dateFormat.format(tripBean.getTermFrom());
        String midWord = " " + context.getText(R.string.condition_dash).toString() + " ";
        String termToValue = (tripBean.getTermTo() == null) ? "" : dateFormat.format(tripBean.getTermTo());
        // With only a start date the line reads "label : from - " with a trailing dash. With only
        // an end date it reads "label :  - to". With neither, the term line is omitted.
        if( TextUtils.isEmpty(termFromValue) ){
            if( !TextUtils.isEmpty(termToValue) ){
                tripTerm.append(termFrom);
                tripTerm.append(midWord);
                tripTerm.append(termToValue);
                tripTerm.append("\n");
            }
        }else{
            if( TextUtils.isEmpty(termToValue) ){
                tripTerm.append(termFrom);
                tripTerm.append(termFromValue);
                tripTerm.append(midWord);
                tripTerm.append("\n");
            }else{
                tripTerm.append(termFrom);
                tripTerm.append(termFromValue);
                tripTerm.append(midWord);
                tripTerm.append(termToValue);
                tripTerm.append("\n");
            }
        }
        termStr = tripTerm.toString();

        String tripNoteStr = TextUtils.isEmpty(tripBean.getTripNote()) ? "" : context.getText(R.string.condition_notes) + " : " + tripBean.getTripNote() + "\n";

        // The "-----" separator always comes first, followed by the name, term and note parts,
        // each of which ends in a newline when present.
        return new StringBuffer().append("-----\n").append(tripNameStr).append(termStr).append(tripNoteStr).toString();
    }
}
