/* Stand-in for the Boom Menu library (not served): the pieces on the menu button, one per boom button. */
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    HAM_5(5);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return pieceNumber;
    }
}
