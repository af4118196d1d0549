/*
 * Builds and serializes statistics records for games shown in the exit flow. buildPositionData
 * turns a GameDto and its card coordinates into a StatPositionData. serializeStatData flattens a
 * list of such records into one delimited string: a page header taken from the first record, then
 * card groups holding item fields. encodeDeltas and joinNonEmpty combine experiment ids, and
 * StatPositionData.mergeExperimentId reaches them through joinNonEmpty. All methods are static and
 * keep no state.
 */
package com.nearme.gamecenter.sdk.operation.exit;

import android.text.TextUtils;

import com.oppo.game.sdk.domain.dto.card.GameDto;

import java.util.List;

public class ExitStatUtils {

    // Writes the first value followed by the differences between consecutive values, separated by "_".
    public static String encodeDeltas(String... values) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Null or no values return an empty string here, before the trailing-separator removal
            // below, which would throw on an empty builder.
            if (values == null || values.length == 0) {
                return stringBuilder.toString();
            }
            stringBuilder.append(formatLong(parseLong(values[0]))).append("_");
            for (int k = 1; k < values.length; k++) {
                // Each step writes the difference to the previous raw value. A zero difference
                // becomes the text "null", because formatLong returns null and StringBuilder
                // appends a null String as "null". For "5","8","8" the builder holds "5_3_null_".
                stringBuilder.append(formatLong(parseLong(values[k]) - parseLong(values[k - 1]))).append("_");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Drops the "_" after the last value, so the example above returns "5_3_null".
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    /**
     * Null or unparseable text counts as 0, so it acts as a zero value or zero difference instead
     * of aborting the whole encoding.
     */
    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Zero maps to null rather than "0", so callers that append the result get the text "null".
     */
    private static String formatLong(long value) {
        return value == 0L ? null : String.valueOf(value);
    }

    /**
     * Combines two experiment ids. With both empty the result is null, with one empty the other is
     * returned unchanged, and with both present they go through encodeDeltas. For "0" and "7" that
     * gives "null_7".
     */
    public static String joinNonEmpty(String left, String right) {
        boolean leftEmpty = TextUtils.isEmpty(left);
        boolean rightEmpty = TextUtils.isEmpty(right);
        if (leftEmpty) {
            return rightEmpty ? null : right;
        }
        if (rightEmpty) {
            return left;
        }
        String joined = encodeDeltas(new String[]{left, right});
        return TextUtils.isEmpty(joined) ? null : joined;
    }

    /**
     * Fills one record for a game at position indexInCard inside the card at cardIndex. Module id
     * is fixed to "0", type to 1 and page index to 0.
     */
    public static StatPositionData buildPositionData(GameDto game,
                                   int indexInCard,
                                   int cardIndex,
                                   String experiment,
                                   long cardId,
                                   long pageId) {
        StatPositionData data = new StatPositionData();
        data.setModuleId("0");
        data.setPageId(String.valueOf(pageId));
        data.setResId(String.valueOf(game.getvId()));
        data.setAppid(String.valueOf(game.getAppId()));
        data.setCardPosition(String.valueOf(cardIndex));
        data.setPositionInParent(String.valueOf(indexInCard));
        data.setType(1);
        data.setSrcKey(game.getSrcKey());
        data.setOdsid(game.getOdsId());
        data.setCardId(String.valueOf(cardId));
        data.setTraceId("");
        // Clearing the page-level experiment id before merging makes mergeExperimentId store
        // experiment itself, or null if it is empty, instead of combining it with the default "0".
        data.setExperimentIdOfPage("");
        data.mergeExperimentId(experiment);
        data.setPageIndex(0);
        data.setDeliveryId(game.getDeliveryId());
        return data;
    }

    // Page header once, then a card header whenever the card id changes (";" between cards, "&" between items of one card).
    public static String serializeStatData(List<StatPositionData> list) {
        try {
            // A null or empty list gives an empty string. Any exception while building also gives
            // an empty string rather than a partial result.
            if (list == null || list.size() == 0) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            int count = list.size();
            for (int index = 0; index < count; index++) {
                StatPositionData data = list.get(index);
                String moduleId = data.getModuleId();
                String pageId = data.getPageId();
                String experimentId = data.getExperimentId();
                // The inner check on a constant empty string is always true, so a missing
                // experiment id is written as "0".
                if (TextUtils.isEmpty(experimentId)) {
                    if (TextUtils.isEmpty("")) {
                        experimentId = "0";
                    } else {
                        experimentId = "";
                    }
                }
                String time = data.getTimestamp();
                // Getters called with true replace an invalid value (empty, "null" or containing
                // "-") with "0" and store it back, so serializing also rewrites these fields in
                // the list's records.
                String cardId = data.getCardId(true);
                String cardPosition = data.getCardPosition(true);
                String cardCode = TextUtils.isEmpty(data.getCardCode()) ? "0" : data.getCardCode();
                String appid = data.getAppid();
                String resId = data.getResId(true);
                String positionInParent = data.getPositionInParent(true);
                String srcKey = data.getSrcKeyOrDefault(true);
                String odsId = data.getOdsid();
                int type = data.getType();
                String pageSource = TextUtils.isEmpty(data.getPageSource()) ? "0" : data.getPageSource();
                String pageExt = TextUtils.isEmpty(data.getPageExt()) ? "0" : data.getPageExt();
                String traceId = TextUtils.isEmpty(data.getTraceId()) ? "0" : data.getTraceId();
                String relativeAppid = TextUtils.isEmpty(data.getRelativeAppid()) ? "0" : data.getRelativeAppid();
                String iconId = TextUtils.isEmpty(data.getIconId()) ? "0" : data.getIconId();
                String deliveryInfo = TextUtils.isEmpty(data.getDeliveryInfo()) ? "0" : data.getDeliveryInfo();
                String posInCard = TextUtils.isEmpty(data.getPosInCard()) ? "0" : data.getPosInCard();
                // Content id is only emitted for type 10; every other type writes "0".
                String contId = type == 10 && !TextUtils.isEmpty(data.getContId()) ? data.getContId() : "0";
                if (TextUtils.isEmpty(appid)) {
                    appid = "0";
                }
                boolean newCard = false;
                if (index == 0) {
                    // The page header is taken from the first record only. Module, page,
                    // timestamp, source and extension values of later records are never written.
                    builder.append(moduleId).append("-").append(pageId).append("-").append(time).append("-").append(pageSource).append("-").append(pageExt).append("|");
                    newCard = true;
                } else if (!list.get(index - 1).getCardId(true).equals(cardId)) {
                    newCard = true;
                }
                if (newCard) {
                    if (index != 0) {
                        builder.append(";");
                    }
                    // Every card group after the first starts with ";", and each card header ends
                    // in "#". Two cards with one and two items give "P|c1-h1#i1;c2-h2#i2&i3",
                    // where P, h and i are the header and item fields.
                    builder.append(cardId).append("-").append(cardPosition).append("-").append(cardCode).append("-").append(traceId).append("#");
                } else {
                    builder.append("&");
                }
                // Each item writes 13 fields joined by "-", and the fifth is always "0".
                // deliveryInfo can itself contain "-" when both a delivery id and a resource
                // extension are set.
                builder.append(resId).append("-")
                        .append(positionInParent).append("-")
                        .append(srcKey).append("-")
                        .append(odsId).append("-")
                        .append("0").append("-")
                        .append(type).append("-")
                        .append(relativeAppid).append("-")
                        .append(iconId).append("-")
                        .append(appid).append("-")
                        .append(deliveryInfo).append("-")
                        .append(posInCard).append("-")
                        .append(contId).append("-")
                        .append(experimentId);
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
