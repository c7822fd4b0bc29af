package com.ca.gen.fmrt;

public interface IDialogFlowDefinitionProcedureStep {
       /**Setter for the command
     */
    public void setCommand(String s);

       /**Getter for the initial command of the request
     */
    public String getRequestInitialCommand();

       /**Getter for the procedure step the flow comes from
     */
    public ProcedureStep getFromProcedureStep();

       /**Getter for the original command
     */
    public String getOriginalCommand();

}
