/*
 * Pairs one module object with a display label and a float share. The constructor fixes those
 * three values. The background resource id and the colour are set afterwards through their
 * setters, which are the only mutable state.
 */
package com.valrira.primaryhpc.bean;

/**
 * One module of the question statistics pie and grid: the module from GET
 * analyze/device_question/distribution with its label, share, icon and colour.
 */
public class SubjectIndexData {
    private ModuleQuestionInfoBean.ModulesBean testModuleBean;
    private String moduleStr;
    private float moduleValue;
    /**
     * Both ints stay 0 until their setters run. 0 is Android's null resource id, so reading
     * getModuleBgResId before setModuleBgResId yields an unusable id.
     */
    private int moduleBgResId;
    private int moduleColor;

    /**
     * moduleValue is stored exactly as passed. Nothing here normalises it, so callers decide
     * whether the shares sum to 1 or to 100.
     */
    public SubjectIndexData(ModuleQuestionInfoBean.ModulesBean testModuleBean, String moduleStr, float moduleValue) {
        this.testModuleBean = testModuleBean;
        this.moduleStr = moduleStr;
        this.moduleValue = moduleValue;
    }

    public ModuleQuestionInfoBean.ModulesBean getTestModuleBean() {
        return testModuleBean;
    }

    public String getModuleStr() {
        return moduleStr;
    }

    public float getModuleValue() {
        return moduleValue;
    }

    public int getModuleBgResId() {
        return moduleBgResId;
    }

    public void setModuleBgResId(int moduleBgResId) {
        this.moduleBgResId = moduleBgResId;
    }

    public int getModuleColor() {
        return moduleColor;
    }

    public void setModuleColor(int moduleColor) {
        this.moduleColor = moduleColor;
    }
}
