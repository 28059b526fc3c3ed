/*
 * Holds eighteen private fields, each behind one getter and setter: two strings, an untyped msg,
 * eight double measurements, an image index, three time strings, an int and a string age, and a
 * composite score. No method computes, checks or converts anything, so the object returns whatever
 * was last set. Before any setter runs, strings and msg are null, the doubles are 0.0 and realAge
 * is 0.
 */
package com.dorlelor.dorlelor.Model;

/**
 * 调用API返回结果类（包含皮肤数据和图片）
 */
public class Result {

    /**
     * Both identifiers are plain strings; nothing here parses them or requires them to be
     * non-null.
     */
    private String resultId;
    private String result;
    /**
     * Declared as Object, so any value type can be stored; callers must cast or inspect what
     * getMsg returns before using it.
     */
    private Object msg;
    /**
     * The eight measurement doubles default to 0.0, so a value that was never set cannot be told
     * apart from a measured zero.
     */
    private double waterDegreeValue;
    private double oilValue;
    private double textureValue;
    private double skinColorValue;
    private double wrinkleValue;
    private double inflammationValue;
    private double pigmentValue;
    private double poreSizeValue;
    /**
     * The field name starts with an upper-case letter, but bean introspection derives the property
     * name from the getter and setter, giving "imgIndex".
     */
    private String ImgIndex;
    /**
     * All three times are kept as raw strings with no format enforced, so any ordering or parsing
     * has to happen outside this class.
     */
    private String fileUploadTime;
    private String resultCompleteTime;
    private String resultReturnTime;
    /**
     * realAge is an int while mathAge is a String, so comparing or copying the two needs a
     * conversion done by the caller.
     */
    private int realAge;
    private String mathAge;
    private double compositeScore;

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public double getWaterDegreeValue() {
        return waterDegreeValue;
    }

    public void setWaterDegreeValue(double waterDegreeValue) {
        this.waterDegreeValue = waterDegreeValue;
    }

    public double getOilValue() {
        return oilValue;
    }

    public void setOilValue(double oilValue) {
        this.oilValue = oilValue;
    }

    public double getTextureValue() {
        return textureValue;
    }

    public void setTextureValue(double textureValue) {
        this.textureValue = textureValue;
    }

    public double getSkinColorValue() {
        return skinColorValue;
    }

    public void setSkinColorValue(double skinColorValue) {
        this.skinColorValue = skinColorValue;
    }

    public double getWrinkleValue() {
        return wrinkleValue;
    }

    public void setWrinkleValue(double wrinkleValue) {
        this.wrinkleValue = wrinkleValue;
    }

    public double getInflammationValue() {
        return inflammationValue;
    }

    public void setInflammationValue(double inflammationValue) {
        this.inflammationValue = inflammationValue;
    }

    public double getPigmentValue() {
        return pigmentValue;
    }

    public void setPigmentValue(double pigmentValue) {
        this.pigmentValue = pigmentValue;
    }

    public double getPoreSizeValue() {
        return poreSizeValue;
    }

    public void setPoreSizeValue(double poreSizeValue) {
        this.poreSizeValue = poreSizeValue;
    }

    public String getImgIndex() {
        return ImgIndex;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no "this." to
     * reach the field.
     */
    public void setImgIndex(String imgIndex) {
        ImgIndex = imgIndex;
    }

    public String getFileUploadTime() {
        return fileUploadTime;
    }

    public void setFileUploadTime(String fileUploadTime) {
        this.fileUploadTime = fileUploadTime;
    }

    public String getResultCompleteTime() {
        return resultCompleteTime;
    }

    public void setResultCompleteTime(String resultCompleteTime) {
        this.resultCompleteTime = resultCompleteTime;
    }

    public String getResultReturnTime() {
        return resultReturnTime;
    }

    public void setResultReturnTime(String resultReturnTime) {
        this.resultReturnTime = resultReturnTime;
    }

    public int getRealAge() {
        return realAge;
    }

    public void setRealAge(int realAge) {
        this.realAge = realAge;
    }

    public String getMathAge() {
        return mathAge;
    }

    public void setMathAge(String mathAge) {
        this.mathAge = mathAge;
    }

    public double getCompositeScore() {
        return compositeScore;
    }

    public void setCompositeScore(double compositeScore) {
        this.compositeScore = compositeScore;
    }
}
