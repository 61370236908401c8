/*
 * Holds one question and answer entry of a list result, with id, question, answer, sort, rand,
 * date, language, page and content all kept as strings. Nothing here converts sort or addDate into
 * numbers or dates, or checks any value. Instances are the entries of
 * QuestionListResponse.QuestionListData lists.
 */
package com.ixvonia.audio.data.response;

public class QuestionData {
    private String id;
    private String question;
    private String answer;
    private String sort;
    private String rand;
    private String addDate;
    private String lang;
    private String questionPage;
    /**
     * Stored and exposed like the other fields but left out of toString, so a printed question
     * never shows it.
     */
    private String content;

    public String getAddDate() {
        return addDate;
    }

    public String getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionPage() {
        return questionPage;
    }

    public String getRand() {
        return rand;
    }

    public String getSort() {
        return sort;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionPage(String questionPage) {
        this.questionPage = questionPage;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        // Prints eight of the nine fields in declaration order, each in single quotes; a null
        // answer prints as answer='null'.
        return "QuestionData{" +
                "id='" + id + '\'' +
                ", question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                ", sort='" + sort + '\'' +
                ", rand='" + rand + '\'' +
                ", addDate='" + addDate + '\'' +
                ", lang='" + lang + '\'' +
                ", questionPage='" + questionPage + '\'' +
                '}';
    }
}
