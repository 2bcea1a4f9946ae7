// Stand-in for the support-chat SDK's rating settings as the support service sends them (not in the
// tree): the rating model, filled from the service's "evaluation" entry.
package com.miraro.chatbot.model;

public class EvaluationInfo extends EvaluationModel {
    /** approve, the text that starts a new conversation, is not shown by the panel. */
    public EvaluationInfo(String greet, String tip, String submit, String approve, int detailStar) {
        super(greet, tip, submit, detailStar);
    }

    public void addDetail(int id, String msg) {
        Suggestion suggestion = new Suggestion();
        suggestion.setId(id);
        suggestion.setText(msg);
        items.add(suggestion);
    }
}
