/*
 * Wraps the session card of the detail screen so the screen's binding can hold it as one field.
 */
package com.daldero.batterysense.ui.activity.detailHistory;

import com.google.android.material.card.MaterialCardView;

/** The session card of activity_detail_history. */
public final class CardHolder {
    public final MaterialCardView card;

    public CardHolder(MaterialCardView card) {
        this.card = card;
    }
}
