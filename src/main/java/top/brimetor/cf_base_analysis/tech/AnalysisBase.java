package top.brimetor.cf_base_analysis.tech;

/**
 * 基础分析
 */
public final class AnalysisBase {

}
