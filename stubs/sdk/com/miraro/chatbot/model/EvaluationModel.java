// Stand-in for the support-chat SDK's rating model (not in the tree): the texts of the rating panel
// and the suggestions it offers for low ratings.
package com.miraro.chatbot.model;

import java.util.ArrayList;
import java.util.List;

public class EvaluationModel {
    private final String evaluationText;
    private final String hatedText;
    private final String lovedText;
    private final int itemCount;
    protected final List<Suggestion> items = new ArrayList<>();

    public EvaluationModel(String evaluationText, String hatedText, String lovedText, int itemCount) {
        this.evaluationText = evaluationText;
        this.hatedText = hatedText;
        this.lovedText = lovedText;
        this.itemCount = itemCount;
    }

    public String getEvaluationText() {
        return evaluationText;
    }

    public String getHatedText() {
        return hatedText;
    }

    public String getLovedText() {
        return lovedText;
    }

    /** Ratings up to this many stars ask for suggestions. */
    public int getItemCount() {
        return itemCount;
    }

    public List<Suggestion> getItems() {
        return items;
    }

    public static class Suggestion {
        private int id;
        private String text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
